/*
 * Reads, writes and removes string values in the app's default SharedPreferences. This is the same
 * store that PreferenceManager.getDefaultSharedPreferences returns anywhere in the app.
 */
package com.norvero.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default shared preferences.
 */
public class SharedPrefUtil {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String defaultValue, Context context) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        // apply updates the in-memory values at once, so an immediate getString sees the new
        // value. The disk write happens in the background.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * After removal, getString returns whatever default the caller passes.
     */
    public static void remove(String key, Context context) {
        getPreferences(context).edit().remove(key).apply();
    }
}
