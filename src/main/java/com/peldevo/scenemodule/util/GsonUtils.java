/*
 * Wraps Gson for turning JSON text into objects or lists and objects or maps back into JSON,
 * creating a fresh Gson on each call so no instance is shared between threads. Malformed JSON is
 * reported as null, or as an empty or partial list, rather than thrown.
 */
package com.peldevo.scenemodule.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * Json 转 实体
     *
     * @param json     json
     * @param classOfT 类
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Only JsonSyntaxException is caught; other runtime exceptions from Gson still reach the
        // caller.
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Json 转 实体列表
     *
     * @param json  json
     * @param clazz 类
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // If the text is not a JSON array, getAsJsonArray throws and the empty list is
            // returned; a failure on a later element returns the items already added.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Takes a java.lang.reflect.Type so generic targets such as List<Foo>, built with Gson's
     * TypeToken, keep their element type.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Map 转 Json
     *
     * @param map 源
     */
    public static <T> String mapToJson(Map<String, T> map) {
        try {
            Gson gson = new Gson();
            return gson.toJson(map);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 通用结构体转JSON
     */
    public static String toJson(Object obj) {
        try {
            Gson gson = new Gson();
            // Default Gson output leaves out fields whose value is null.
            return gson.toJson(obj);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
