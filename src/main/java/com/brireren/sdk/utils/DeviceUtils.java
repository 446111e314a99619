/*
 * Reads device identifiers through the application context, giving an empty string where the
 * system gives null.
 */
package com.brireren.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brireren.sdk.XMApplication;

/**
 * 设备信息
 */
public class DeviceUtils {

    //没有 READ_PHONE_STATE 权限时为空字符串
    public static String getIMei() {
        // Catching Throwable also covers getImei missing below API 26 (NoSuchMethodError) and a
        // null context.
        try {
            TelephonyManager tm = (TelephonyManager) XMApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId() {
        // Nothing is caught here, so a null context throws NullPointerException instead of giving
        // an empty string.
        String androidId = Settings.Secure.getString(XMApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
