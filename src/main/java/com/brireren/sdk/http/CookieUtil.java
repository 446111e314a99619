/*
 * Keeps server cookies per URL authority in a private SharedPreferences file: setCookie joins all
 * Set-Cookie headers of a connection into one string, which getCookie returns, or an empty string
 * if none was stored.
 */
package com.brireren.sdk.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 按域名保存服务器返回的 Cookie
 */
public class CookieUtil {
    private static final String SP_NAME = "xm_cookie";

    public static String getCookie(Context context, String url) {
        return getSp(context).getString(getKey(url), "");
    }

    public static void setCookie(Context context, HttpURLConnection conn) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            //头名称不区分大小写
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            // Each value keeps only its part before the first semicolon, so "a=1; Path=/" and
            // "b=2" are stored as "a=1; b=2".
            for (String cookie : header.getValue()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                //只保留 name=value，去掉 Path 等属性
                sb.append(cookie.split(";")[0].trim());
            }
        }
        // Returning here keeps a previously stored cookie when a response sets none.
        if (sb.length() == 0) {
            return;
        }
        getSp(context).edit().putString(getKey(conn.getURL().toString()), sb.toString()).apply();
    }

    /**
     * Host and port form the key, so every path on one server shares an entry.
     */
    private static String getKey(String url) {
        return Uri.parse(url).getAuthority();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
