/*
 * Serialises objects to JSON with one shared Gson instance, which is thread-safe and reused across
 * calls.
 */
package com.common.myapplibrary.gson;

import com.google.gson.Gson;

/**
 * Gson工具
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * 对象转成json字符串
     */
    public static String gsonToString(Object object) {
        return gson.toJson(object);
    }
}
