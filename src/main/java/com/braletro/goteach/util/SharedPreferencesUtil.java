/*
 * Keeps strings in one private preference file; putString writes with apply, which returns before
 * the disk write finishes, and getString returns defValue when the key is absent.
 */
package com.braletro.goteach.util;

import android.content.Context;

public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
