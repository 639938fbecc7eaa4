package com.braletro.goteach;

import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.server.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestBase;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import okhttp3.Call;

/**
 * Test code alone makes a member: it reaches into the stand-in server's users, which nothing in
 * data, the server's paths or the app can do.
 */
public class TestAccounts {

    /** Signs the phone in at the server, as the login page does, and keeps its token. */
    public static void signIn(String phone) {
        ReqUser req = new ReqUser();
        req.setAppId("goteach-jst");
        req.setPhone(phone);
        RequestBase.post(RequestBase.BASE_URL + "login", req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String json = ResponseBaseUtils.getRealResponse(response);
                ResponseUtils.setUserToken(new Gson().fromJson(json, RespLoginBean.class).getData());
            }
        });
        TestMyApplication.idleUntil(ResponseUtils::isLogin);
    }

    /** Makes the user with this phone a member for the given number of days (the user must exist). */
    @SuppressWarnings("unchecked")
    public static void makeMember(String phone, int days) throws Exception {
        Field field = StubServer.class.getDeclaredField("users");
        field.setAccessible(true);
        JsonObject user = ((Map<String, JsonObject>) field.get(null)).get(phone);
        user.addProperty("userType", "1");
        user.addProperty("endDate", LocalDateTime.now().plusDays(days)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }
}
