/*
 * Makes one id for each install and keeps it in private preferences. The first getInstance call
 * reads the id, or creates and saves a random UUID when none is stored. Later calls return the
 * same object, so the id stays fixed for the process and across launches.
 */
package com.braletro.goteach.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per install and kept in the app's preferences.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile DeviceUuidFactory instance;
    private final UUID uuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background, while the new id is used at once.
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        // Parses the stored text; text that is not in UUID form would throw
        // IllegalArgumentException here.
        uuid = UUID.fromString(id);
    }

    public static DeviceUuidFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceUuidFactory.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and only its application context.
                    instance = new DeviceUuidFactory(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
