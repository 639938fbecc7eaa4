package com.braletro.goteach;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.braletro.goteach.constants.ConfigKey;
import com.braletro.goteach.server.StubServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric starts this in place of MyApplication: the stand-in server is up before the app
 * asks it for its config, and each test starts with fresh preferences and the config loaded.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        StubServer.start();
        Utils.init(this);
        SPUtils.getInstance().clear();
        super.onCreate();
        idleUntil(() -> !SPUtils.getInstance().getString(ConfigKey.APP_GAME_SWITCH).isEmpty());
    }

    /** Runs the main looper until the condition holds (server replies arrive on it), 10 s at most. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the step while the stand-in server's API answers HTTP 503, as a server that is down does. */
    public static void whileServerDown(Runnable step) {
        try {
            Field field = StubServer.class.getDeclaredField("server");
            field.setAccessible(true);
            HttpServer server = (HttpServer) field.get(null);
            Method handle = StubServer.class.getDeclaredMethod("handle", HttpExchange.class);
            handle.setAccessible(true);
            server.removeContext("/api/");
            server.createContext("/api/", ex -> {
                ex.sendResponseHeaders(HttpURLConnection.HTTP_UNAVAILABLE, -1);
                ex.close();
            });
            try {
                step.run();
            } finally {
                server.removeContext("/api/");
                server.createContext("/api/", ex -> {
                    try {
                        handle.invoke(null, ex);
                    } catch (ReflectiveOperationException e) {
                        throw new IOException(e);
                    }
                });
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
