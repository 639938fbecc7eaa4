package com.braletro.goteach;

import com.braletro.goteach.server.StubServer;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Test code alone makes a member: it reaches into the stand-in server's users, which nothing in
 * data, the server's paths or the app can do.
 */
public class TestAccounts {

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
