/*
 * Wraps one shared Gson instance that turns stored objects into JSON strings and back, returning
 * null or false on bad input instead of throwing.
 */
package com.zy.cdx.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson helpers for the stored JSON strings.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null, empty or malformed input gives null.
     */
    public static Object fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // The caller must cast the result; a type mismatch throws JsonSyntaxException here and
            // gives null.
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isJson(String text) {
        try {
            // Only a JSON object counts: "[1]" or "5" parse but give false, and null or unparsable
            // text also gives false.
            return text != null && JsonParser.parseString(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
