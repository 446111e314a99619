/*
 * Keeps the application context in a static field when onCreate runs, then starts statistics
 * through EventCountUtils; getContext returns null until onCreate has run.
 */
package com.brireren.sdk;

import android.app.Application;
import android.content.Context;

import com.brireren.sdk.utils.EventCountUtils;

/**
 * SDK 的 Application，保存全局 Context 并启动统计 SDK
 */
public class XMApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        EventCountUtils.applicationOnCreate(this);
    }

    public static Context getContext() {
        return context;
    }
}
