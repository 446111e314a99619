// Stand-in for the Toutiao tracking SDK (an ad service): logs each event it is given and nothing more.
package com.bytedance.applog.game;

import android.util.Log;

import com.bytedance.applog.AppLog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.d(AppLog.TAG, "onEventRegister " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.d(AppLog.TAG, "onEventLogin " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.d(AppLog.TAG, "onEventPurchase " + num + " " + currency + " " + success + " " + amount);
    }
}
