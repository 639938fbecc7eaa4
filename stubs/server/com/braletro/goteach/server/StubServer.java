// Stand-in for the app's backend (api.service.example): the paths of Constants and of the framework,
// answered from stubs/server/data.json, with users, tokens, devices, feedback and orders in memory.
package com.braletro.goteach.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    public static final int PORT = 8088;
    private static final Path DATA = Path.of("stubs/server/data.json");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static HttpServer server;
    private static JsonObject data;
    // phone -> user, token -> phone, device id -> last report
    private static final Map<String, JsonObject> users = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, JsonObject> devices = new HashMap<>();
    // newest first
    private static final List<JsonObject> feedback = new ArrayList<>();
    private static final List<JsonObject> orders = new ArrayList<>();

    /** Starts the server once per JVM on 127.0.0.1:8088; its threads are daemons. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("feedback")) {
                feedback.add(e.getAsJsonObject());
            }
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            s.createContext("/api/", StubServer::handle);
            s.createContext("/media/", StubServer::media);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // HttpServer's dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + PORT);
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject req = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (body.isJsonObject()) {
                req = body.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // not JSON: answered as an empty request
        }
        JsonObject reply;
        synchronized (StubServer.class) {
            reply = answer(ex.getRequestURI().getPath().substring("/api/".length()), req);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("body", reply.toString());
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The cover pictures data names (http://api.service.example:8088/media/...png), plain placeholders:
     * one solid board-coloured square for a game record, a card in a colour of its own for a video;
     * other paths 404.
     */
    private static void media(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!data.toString().contains(":" + PORT + path + "\"")) {
            ex.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            ex.close();
            return;
        }
        boolean board = path.startsWith("/media/records/");
        BufferedImage image = new BufferedImage(320, board ? 320 : 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(board ? new Color(0xDCB35C) : Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.45f, 0.75f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static JsonObject answer(String path, JsonObject req) {
        switch (path) {
            case "config/list": return config(req);
            case "ad/codeList": return adList(req);
            case "video/list": return videoList(req);
            case "bilibili/playUrl": return playUrl(req);
            case "product/list": return productList(req);
            case "order/add": return orderAdd(req);
            case "order/notify": return orderNotify(req);
            case "order/succList": return succList();
            case "login": return login(req);
            case "user/get": return userGet(req);
            case "user/logOff": return logOff(req);
            case "device/add": return deviceAdd(req);
            case "feedback/add": return feedbackAdd(req);
            case "feedback/get": return feedbackGet(req);
            case "version/check": return versionCheck(req);
            default: return fail(404, "接口不存在");
        }
    }

    /** keyword: that key only (empty list when unknown); no keyword: every key. */
    private static JsonObject config(JsonObject req) {
        String keyword = str(req, "keyword");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("config").entrySet()) {
            if (keyword.isEmpty() || keyword.equals(e.getKey())) {
                JsonObject item = new JsonObject();
                item.addProperty("configKey", e.getKey());
                item.add("configValue", e.getValue());
                list.add(item);
            }
        }
        return ok(list);
    }

    private static JsonObject adList(JsonObject req) {
        String code = str(req, "code");
        JsonElement materials = data.getAsJsonObject("adSlots").get(code);
        if (materials == null) {
            return fail(1, "广告位不存在");
        }
        JsonObject slot = new JsonObject();
        slot.addProperty("code", code);
        slot.add("dataList", materials);
        return ok(slot);
    }

    /** The category's videos (of videoType when sent), page pageIndex of pageSize. */
    private static JsonObject videoList(JsonObject req) {
        String type = str(req, "videoType");
        JsonElement category = data.getAsJsonObject("videos").get(str(req, "categoryId"));
        List<JsonElement> hits = new ArrayList<>();
        if (category != null) {
            for (JsonElement v : category.getAsJsonArray()) {
                if (type.isEmpty() || type.equals(str(v.getAsJsonObject(), "videoType"))) {
                    hits.add(v);
                }
            }
        }
        int size = Math.max(1, num(str(req, "pageSize"), 10));
        int from = (Math.max(1, num(str(req, "pageIndex"), 1)) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) {
            rows.add(hits.get(i));
        }
        JsonObject reply = ok(null);
        reply.addProperty("total", hits.size());
        reply.add("rows", rows);
        return reply;
    }

    private static JsonObject playUrl(JsonObject req) {
        JsonElement url = data.getAsJsonObject("bilibili").get(str(req, "sourceLink"));
        return url == null ? fail(1, "无法解析播放地址") : ok(url);
    }

    private static JsonObject productList(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("products")) {
            JsonObject o = p.getAsJsonObject();
            if (str(o, "productCode").equals(str(req, "productCode")) && str(o, "appId").equals(str(req, "appId"))) {
                list.add(o);
            }
        }
        return ok(list);
    }

    /** An unpaid order for the token's user; H5 products get the pay page, the rest WeChat app-pay fields. */
    private static JsonObject orderAdd(JsonObject req) {
        String phone = tokens.get(str(req, "token"));
        if (phone == null) {
            return fail(1, "请先登录");
        }
        JsonObject product = product(str(req, "productId"));
        if (product == null) {
            return fail(1, "商品不存在");
        }
        JsonObject pay = data.getAsJsonObject("pay");
        String outTradeNo = "GT" + System.currentTimeMillis() + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("outTradeNo", outTradeNo);
        // The prepayid is a random string made here, not one issued by WeChat Pay's order API.
        // WeChat Pay only takes prepay ids that its own server created, so no payment can be
        // completed with an order from this stub.
        order.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        if (product.has("h5") && product.get("h5").getAsBoolean()) {
            order.addProperty("mwebUrl", str(pay, "h5Page") + "?outTradeNo=" + outTradeNo);
            order.addProperty("payDomain", str(pay, "domain"));
        } else {
            Map<String, String> sign = new TreeMap<>();
            sign.put("appid", str(pay, "appId"));
            sign.put("partnerid", str(pay, "partnerId"));
            sign.put("prepayid", str(order, "prepayid"));
            sign.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            sign.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            sign.put("package", "Sign=WXPay");
            StringBuilder text = new StringBuilder();
            sign.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
            order.addProperty("partnerid", sign.get("partnerid"));
            order.addProperty("noncestr", sign.get("noncestr"));
            order.addProperty("timestamp", sign.get("timestamp"));
            order.addProperty("packageValue", sign.get("package"));
            order.addProperty("sign", md5(text.append("key=").append(str(pay, "key")).toString()));
        }
        JsonObject stored = order.deepCopy();
        stored.addProperty("phone", phone);
        stored.addProperty("productId", str(product, "productId"));
        stored.addProperty("payType", str(req, "payType"));
        stored.addProperty("status", "0");
        orders.add(0, stored);
        return ok(order);
    }

    /** Nobody pays here: a known order is answered unpaid. */
    private static JsonObject orderNotify(JsonObject req) {
        String prepayid = str(req, "prepayid");
        for (JsonObject o : orders) {
            if (str(o, "prepayid").equals(prepayid) || str(o, "outTradeNo").equals(str(req, "outTradeNo"))) {
                return fail(1, "订单未支付");
            }
        }
        return fail(1, "订单不存在");
    }

    /** Paid orders, newest first, with the buyer's phone masked. */
    private static JsonObject succList() {
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) {
            if ("1".equals(str(o, "status"))) {
                JsonObject item = new JsonObject();
                String phone = str(o, "phone");
                item.addProperty("userName", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                item.addProperty("productName", str(product(str(o, "productId")), "name"));
                list.add(item);
            }
        }
        return ok(list);
    }

    /** A phone number gets a new token; a new number makes a non-member user. */
    private static JsonObject login(JsonObject req) {
        String phone = str(req, "phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return fail(1, "请输入正确的手机号");
        }
        if (!users.containsKey(phone)) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(users.size() + 1));
            user.addProperty("phone", phone);
            user.addProperty("userName", "棋友" + phone.substring(7));
            user.addProperty("avatar", "");
            user.addProperty("userType", "0");
            user.addProperty("endDate", "");
            users.put(phone, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return ok(token);
    }

    private static JsonObject userGet(JsonObject req) {
        String phone = tokens.get(str(req, "token"));
        return phone == null ? fail(1, "登录已失效，请重新登录") : ok(users.get(phone));
    }

    /** Deregisters the token's user: the user and every token of it are gone. */
    private static JsonObject logOff(JsonObject req) {
        String phone = tokens.get(str(req, "token"));
        if (phone == null) {
            return fail(1, "登录已失效，请重新登录");
        }
        users.remove(phone);
        tokens.values().removeIf(phone::equals);
        return ok(null);
    }

    private static JsonObject deviceAdd(JsonObject req) {
        String imei = str(req, "imei");
        if (imei.isEmpty()) {
            return fail(1, "设备标识不能为空");
        }
        req.addProperty("updateTime", LocalDateTime.now().format(TIME));
        devices.put(imei, req);
        return ok(null);
    }

    private static JsonObject feedbackAdd(JsonObject req) {
        if (str(req, "feed_back").isEmpty()) {
            return fail(1, "意见描述不能为空");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(feedback.size() + 1));
        item.addProperty("imei", str(req, "imei"));
        item.addProperty("phone", str(req, "phone_num"));
        item.addProperty("opinion", str(req, "feed_back"));
        item.addProperty("reply", "");
        item.addProperty("createTime", LocalDateTime.now().format(TIME));
        feedback.add(0, item);
        return ok(null);
    }

    /** Feedback sent from this device (imei) or with this phone, newest first. */
    private static JsonObject feedbackGet(JsonObject req) {
        String imei = str(req, "imei");
        String phone = str(req, "phone_num");
        JsonArray list = new JsonArray();
        for (JsonObject f : feedback) {
            if ((!imei.isEmpty() && imei.equals(str(f, "imei"))) || (!phone.isEmpty() && phone.equals(str(f, "phone")))) {
                list.add(f);
            }
        }
        return ok(list);
    }

    /** updateFlag "1" when the data's version is newer than appCode. */
    private static JsonObject versionCheck(JsonObject req) {
        JsonObject latest = data.getAsJsonObject("version");
        JsonObject info = new JsonObject();
        boolean newer = str(latest, "packageName").equals(str(req, "packageName"))
                && compareVersions(str(latest, "appCode"), str(req, "appCode")) > 0;
        info.addProperty("updateFlag", newer ? "1" : "0");
        info.addProperty("appCode", str(latest, "appCode"));
        info.addProperty("updateDesc", str(latest, "updateDesc"));
        info.addProperty("downloadUrl", str(latest, "downloadUrl"));
        return ok(info);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static JsonObject product(String productId) {
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (str(p.getAsJsonObject(), "productId").equals(productId)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(Object value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "成功");
        if (value instanceof JsonElement) {
            reply.add("data", (JsonElement) value);
        } else if (value != null) {
            reply.addProperty("data", value.toString());
        }
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A field as text; "" when missing, null or not a plain value. */
    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
