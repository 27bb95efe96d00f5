/*
 * Parses JSON into a bean with one shared Gson, turning parse errors into null.
 */
package com.dorvovik.wallpageproject.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Null for empty or malformed JSON.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
