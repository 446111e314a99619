/*
 * Sends each app event to both the JRTT and GDT helpers so callers make one call per event.
 * Create, register, login, pay and resume go to both; logout and pause go to JRTT only.
 * getChannelId prefers the JRTT channel and falls back to the GDT one.
 */
package com.brireren.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.config.MetaManager;
import com.brireren.sdk.other.GdtHelper;
import com.brireren.sdk.other.JRTTSdkHelper;

public class EventCountUtils {

    public static void applicationOnCreate(Context context) {
        setLog("applicationOnCreate");
        JRTTSdkHelper.applicationOnCreate(context);
        // GdtHelper returns early when its meta keys are missing, so it is called here without a
        // check.
        GdtHelper.initApplication(context);
    }

    public static void register(String playerId) {
        setLog("register");
        JRTTSdkHelper.register();
        GdtHelper.onRegister();
    }

    public static void login(String playerId) {
        setLog("login");
        JRTTSdkHelper.login(playerId);
        GdtHelper.onLogin();
    }

    public static void logout() {
        setLog("logout");
        JRTTSdkHelper.logout();
    }

    public static void pay(PayInfo payInfo) {
        setLog("pay report-->");
        // A null payInfo is reported as an amount of 0 to both helpers rather than skipped.
        JRTTSdkHelper.pay(payInfo == null ? 0 : payInfo.getAmount());
        GdtHelper.onPurchase(payInfo == null ? 0 : payInfo.getAmount());
    }

    public static String getChannelId(Context context) {
        String channelId = "";
        if (!TextUtils.isEmpty(MetaManager.instance().getTtAppId())) {
            channelId = JRTTSdkHelper.getChannelId(context);
            LogUtils.i("tt-channel:" + channelId);
        }
        // An empty JRTT result, or no TT app id, falls through to GDT; with neither id configured
        // the result is the empty string.
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }

        if (!TextUtils.isEmpty(MetaManager.instance().getGDTSetId())) {
            channelId = GdtHelper.getChannelId(context);
            LogUtils.i("gdt-channel:" + channelId);
        }

        return channelId;
    }

    public static void onResume(Activity activity) {
        JRTTSdkHelper.onResume(activity);
        GdtHelper.onResume();
    }

    public static void onPause(Activity activity) {

        JRTTSdkHelper.onPause(activity);
    }

    private static void setLog(String msg) {
        LogUtils.i("Event --> " + msg);
    }

}
