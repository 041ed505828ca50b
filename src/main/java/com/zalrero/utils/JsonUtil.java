package com.zalrero.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns the profile map of a social sign-in into a JSON object string.
 */
public class JsonUtil {

    /**
     * Static, so it also works through a field that was never assigned (AuthUtil.jsonUtil).
     * For example {name=a, openid=b} gives {"name":"a","openid":"b"}.
     */
    public static String mapToJson(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
