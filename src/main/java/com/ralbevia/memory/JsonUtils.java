/*
 * Wraps one shared Gson for turning objects into JSON text and back, and keeps that text under
 * keys in SpUtil.sp. Every write goes through save, which commits synchronously. Reads use the
 * tolerant converters, so missing or malformed text gives null, an empty list or a fallback value
 * rather than an exception.
 */
package com.ralbevia.memory;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions, and objects and lists kept as JSON text in SpUtil.sp.
 */
public class JsonUtils {
    /**
     * Gson instances can be shared across threads, so one instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null when the text is empty or not JSON of that class.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            // Gson returns null for empty input, and only parse errors are caught here.
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Returns an empty list, never null, when the text is empty or not a JSON list of that type.
     */
    public static <T> List<T> jsonToList(String json, Type type) {
        List<T> list = null;
        try {
            list = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // Both empty input (null from Gson) and a parse failure end as a new empty list.
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        // getParameterized builds the type List<clazz> at run time. Without it, erasure would
        // leave the elements as Gson's generic maps instead of clazz.
        return jsonToList(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static void saveObjectToSharePreferences(Object object, String key) {
        save(key, objectToJson(object));
    }

    public static void saveListToSharePreferences(List<?> list, String key) {
        save(key, objectToJson(list));
    }

    /**
     * Returns "" when the key is absent, the stored text when it can't be read as the class,
     * else the object.
     */
    public static Object getObjectFromSharePreferences(String key, Class<?> clazz) {
        String json = SpUtil.sp.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            // The empty string comes back typed as Object, so callers must check the result's type
            // before casting.
            return "";
        }
        Object object = jsonToObject(json, clazz);
        // When the text won't parse as clazz, the raw text is returned instead of null.
        return object == null ? json : object;
    }

    public static List<?> getListFromSharePreferences(String key, Type type) {
        return jsonToList(SpUtil.sp.getString(key, ""), type);
    }

    private static void save(String key, String json) {
        SharedPreferences.Editor e = SpUtil.sp.edit();
        e.putString(key, json);
        // commit writes before returning, so an immediate read sees the value, at the cost of
        // blocking the calling thread.
        e.commit();
    }
}
