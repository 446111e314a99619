/*
 * Wraps the Toutiao tracking SDK behind static calls that do nothing until applicationOnCreate
 * has run with a ttAppId in the config, as GdtHelper does for GDT.
 */
package com.brireren.sdk.other;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.brireren.sdk.config.MetaManager;

/**
 * @description 头条巨量引擎SDK
 */
public class JRTTSdkHelper {

    /**
     * Set only after AppLog.init has run and never reset, so a later applicationOnCreate without a
     * ttAppId leaves tracking enabled.
     */
    private static boolean isInit = false;

    public static void applicationOnCreate(Context context) {
        logD("applicationOnCreate");
        String ttAppId = MetaManager.instance().getTtAppId();
        if (TextUtils.isEmpty(ttAppId)) {
            logD("not tt, no param");
            return;
        }
        String channel = getChannelId(context);
        // A null channel from HumeSDK becomes an empty string, so InitConfig never receives null.
        AppLog.init(context, new InitConfig(ttAppId, channel == null ? "" : channel));
        isInit = true;
    }

    public static void register() {
        if (!isInit) {
            return;
        }
        logD("register");
        // Registration is always reported as successful, with the fixed string "xm".
        GameReportHelper.onEventRegister("xm", true);
    }

    public static void login(String playerId) {
        if (!isInit) {
            return;
        }
        logD("login");
        // The player id is set before the login event so that the event carries it; logout clears
        // it again with null.
        AppLog.setUserUniqueID(playerId);
        GameReportHelper.onEventLogin("xm", true);
    }

    public static void logout() {
        if (!isInit) {
            return;
        }
        logD("logout");
        AppLog.setUserUniqueID(null);
    }

    //订单，单位分
    public static void pay(int amount) {
        if (!isInit) {
            return;
        }
        logD("pay" + amount);
        // Only the count 1, the currency CNY, the success flag and the amount are filled, and the
        // four strings stay empty; the amount in fen goes through unconverted, so 600 stays 600.
        GameReportHelper.onEventPurchase("", "", "", 1,
                "", "CNY", true, amount);
    }

    //与 GdtHelper 相同，不检查 isInit
    public static String getChannelId(Context context) {
        return HumeSDK.getChannel(context);
    }

    /**
     * Lifecycle calls made before applicationOnCreate has initialised AppLog are dropped, not
     * queued.
     */
    public static void onResume(Activity activity) {
        if (!isInit) {
            return;
        }
        AppLog.onResume(activity);
    }

    public static void onPause(Activity activity) {
        if (!isInit) {
            return;
        }
        AppLog.onPause(activity);
    }

    private static void logD(String msg) {
        Log.d("tt", msg);
    }

}
