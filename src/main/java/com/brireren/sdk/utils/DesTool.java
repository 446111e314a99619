/*
 * Md5 hashes the UTF-8 bytes of text and writes each of the 16 digest bytes as two lowercase hex
 * digits, giving 32 characters; decrypt ignores both arguments.
 */
package com.brireren.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 签名工具
 */
public class DesTool {

    /**
     * @return 小写十六进制 MD5
     */
    public static String Md5(String text) {
        try {
            // A null text throws inside the try and yields an empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 备用域名列表是加密保存的，这里不做解密，始终返回空字符串，XmRequest.setUrl 因此不切换域名。
     */
    public static String decrypt(String content, String key) {
        return "";
    }
}
