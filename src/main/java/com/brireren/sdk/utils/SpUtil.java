/*
 * Uses one private SharedPreferences file through the application context, which is available only
 * after XMApplication.onCreate.
 */
package com.brireren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brireren.sdk.XMApplication;

/**
 * SharedPreferences 工具，取值类型跟随默认值
 */
public class SpUtil {
    private static final String SP_NAME = "xm_sdk";

    private static SharedPreferences getSp() {
        return XMApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, null and Double included, is stored as String.valueOf text, so put(k,
            // null) stores "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply makes the value visible to get at once and writes it to disk in the background.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A default of another type, such as Double, throws ClassCastException here; so does
        // reading a key stored as another type, e.g. put("n", 5) then get("n", "").
        return sp.getString(key, (String) defaultValue);
    }
}
