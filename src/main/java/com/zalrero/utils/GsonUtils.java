package com.zalrero.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns a reply into its bean. Callers test the result for null to tell a reply that does not
 * parse.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Returns null when json is not valid JSON or does not fit classOfT (and for "" or "null").
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
