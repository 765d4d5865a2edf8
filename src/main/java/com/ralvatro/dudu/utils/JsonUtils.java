package com.ralvatro.dudu.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * JSON text to beans, with Gson like the rest of the app.
 */
public class JsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeUtils.newParameterizedType(List.class, clazz));
    }
}
