/*
 * Reads a whole asset file as UTF-8 text through the application context, copying 4096 bytes at a
 * time.
 */
package com.brireren.sdk.config;

import com.brireren.sdk.XMApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 中的配置文件
 */
public class MetaConfig {

    /**
     * @param name assets 文件名
     * @return 文件内容，读取失败时为空字符串
     */
    public static String getConfigContent(String name) {
        // A missing file, or a null context before XMApplication.onCreate, throws inside the try
        // and so also ends as an empty string.
        try (InputStream in = XMApplication.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
