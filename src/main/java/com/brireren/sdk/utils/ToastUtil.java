/*
 * Shows a short toast through the application context, which is null until XMApplication.onCreate
 * runs.
 */
package com.brireren.sdk.utils;

import android.widget.Toast;

import com.brireren.sdk.XMApplication;

/**
 * Toast 工具
 */
public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(XMApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
