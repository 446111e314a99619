/*
 * Wraps the GDT action SDK behind static calls that do nothing until initApplication has run.
 * initApplication reads the set id and secret key from app meta data and initialises GDTAction
 * with the Tencent channel type and the app id. It then sets the shared isInit flag and reports
 * app start. The register, login, user id and purchase reports check that flag first.
 */
package com.brireren.sdk.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.brireren.sdk.config.MetaManager;

/**
 * @description 广点通SDK
 */
public class GdtHelper {

    /**
     * Set once GDTAction.init has returned; nothing resets it.
     */
    private static boolean isInit = false;

    public static void initApplication(Context context) {
        logD("initApplication");
        String gdtId = MetaManager.instance().getStringValue("gdt_set_id");
        String appSecret = MetaManager.instance().getStringValue("gdt_secret_key");
        if (TextUtils.isEmpty(gdtId) || TextUtils.isEmpty(appSecret)) {
            logD("not gdt, no param");
            return;
        }
        logD("gdt_set_id = " + gdtId);
        String appId = MetaManager.instance().getAppId();
        GDTAction.init(context, gdtId, appSecret, ChannelType.CHANNEL_TENCENT, appId);
        isInit = true;
        // start is called here because it returns at once until isInit is true.
        start();
    }

    public static void start() {
        if (!isInit) {
            return;
        }
        logD("start");
        GDTAction.start();

        GDTAction.logAction("START_APP");
    }

    public static void onResume() {
        if (!isInit) {
            return;
        }
        logD("onResume");
    }


    public static String getChannelId(Context context) {
        // Unlike the other methods this ignores isInit, so it reads the packaged channel even when
        // GDT is not configured.
        return ChannelReaderUtil.getChannel(context);
    }

    public static void onRegister() {
        if (!isInit) {
            return;
        }
        logD("onRegister");
        ActionUtils.onRegister("xm", true);
    }

    public static void onLogin() {
        if (!isInit) {
            return;
        }
        logD("onLogin");
        ActionUtils.onLogin("xm",true);
    }

    public static void setLoginId(String loginId) {
        if (!isInit) {
            return;
        }
        GDTAction.setUserUniqueId(loginId);
    }

    //订单，单位分
    public static void onPurchase(int amount) {
        if (!isInit) {
            return;
        }
        logD("onPurchase" + amount);
        // Reports one item (count 1) in CNY with the amount passed straight through, for example
        // 600 for 6 yuan; the empty strings leave the item fields blank.
        ActionUtils.onPurchase("", "", "", 1,
                "","CNY",amount, true);
    }

    private static void logD(String msg) {
        Log.d("gdt", msg);
    }

}
