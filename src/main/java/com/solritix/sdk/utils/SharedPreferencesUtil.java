/*
 * Reads and writes single values in one private preferences file, choosing the typed accessor from
 * the runtime type of the value or default passed in.
 */
package com.solritix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values on the SDK's own preferences file.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "solritix_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value of the default's type, or the default when none is stored.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        // The default's class picks the reader: get(ctx, "n", 0) calls getInt and returns an
        // Integer. If the key holds a value of another type, SharedPreferences throws
        // ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default lands here and is cast to String, so the result is the stored string or
        // null; a default of any other type, such as a Double, fails this cast.
        return sp.getString(key, (String) defaultObject);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Everything else is stored as text: put(ctx, k, 1.5d) stores "1.5", and a null object
            // stores "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        editor.apply();
    }

    public static void clear(Context context) {
        // Removes every key in this file only; other preferences files are untouched.
        prefs(context).edit().clear().apply();
    }
}
