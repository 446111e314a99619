// Stand-in for the GDT action SDK (an ad service): logs each call it is given and nothing more.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        Log.d(GDTAction.TAG, "onRegister " + method + " " + success);
    }

    public static void onLogin(String method, boolean success) {
        Log.d(GDTAction.TAG, "onLogin " + method + " " + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean success) {
        Log.d(GDTAction.TAG, "onPurchase " + num + " " + currency + " " + value + " " + success);
    }
}
