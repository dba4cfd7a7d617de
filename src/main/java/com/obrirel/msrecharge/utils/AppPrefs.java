package com.obrirel.msrecharge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (logged-in account, chosen plan amount, ...) in one preference file.
 */
public class AppPrefs {
    private static final String PREFS_NAME = "msrecharge_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getStringPref(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void putStringPref(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
