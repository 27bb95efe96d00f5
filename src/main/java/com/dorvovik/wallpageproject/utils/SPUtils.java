/*
 * Stores and reads values in one private preferences file named wallpaper, choosing the typed
 * accessor from each value's runtime class. put picks by the value's class; get picks by the
 * default's class, so a key must be read with a default of the same type it was put with. Any
 * other type is saved as its toString text.
 */
package com.dorvovik.wallpageproject.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by the value's type; get returns the type of its default.
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles, Strings and other objects land here as text: 1.5d is saved as "1.5" and
            // must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background; a read right after still sees the new value from
        // memory.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = sp(context);
        Object value;
        // Mismatched types fail: a key put as Integer and read with a Boolean default makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // A null default also reads the key as a string, so the unchecked cast below fails at
            // the caller if T is not String.
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
