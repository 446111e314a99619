/*
 * Reads one top-level key of a JSON object as text, and serialises a map to a JSON object string.
 */
package com.brireren.sdk.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON 工具
 */
public class JsonUtils {

    /**
     * @return key 对应的值，嵌套对象为其 JSON 文本；key 不存在或不是 JSON 时为空字符串
     */
    public static String getStringValue(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            Object value = new JSONObject(json).opt(key);
            // A JSON null also gives an empty string rather than "null"; numbers and booleans come
            // back as text, so {"n":5} gives "5".
            if (value == null || value == JSONObject.NULL) {
                return "";
            }
            return value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String mapToJsonString(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
