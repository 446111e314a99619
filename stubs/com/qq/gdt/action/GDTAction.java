// Stand-in for the GDT action SDK (an ad service): logs each call it is given and nothing more.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType channelType, String channelId) {
        Log.d(TAG, "init " + userActionSetId + " " + channelType + " " + channelId);
    }

    public static void start() {
        Log.d(TAG, "start");
    }

    public static void logAction(String actionType) {
        Log.d(TAG, "logAction " + actionType);
    }

    public static void setUserUniqueId(String userId) {
        Log.d(TAG, "setUserUniqueId " + userId);
    }
}
