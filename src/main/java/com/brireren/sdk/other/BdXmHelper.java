/*
 * Resolves a pid for the Baidu union channel before the caller goes on. The check runs only when
 * the meta flag marks the build as that channel. It reuses a pid cached under xm_baidu_pid in
 * SpUtil; otherwise it posts the app id and device identifiers to the match endpoint and caches
 * the value that comes back. Every path ends with one checkFinish call on the listener.
 */
package com.brireren.sdk.other;

import android.app.Activity;
import android.text.TextUtils;

import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.config.MetaManager;
import com.brireren.sdk.http.XmRequest;
import com.brireren.sdk.utils.DeviceUtils;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;
import com.brireren.sdk.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 百度联盟
 */
public class BdXmHelper {

    private static final String URL_BAIDU_ID = "https://track.example/trace/match";

    private static final String BAIDU_CHANNEL_TAG = "BAIDU_CHANNEL_FLAG";

    //是否为百度联盟通道
    private static boolean isBaiduChannel() {
        String flag = MetaManager.instance().getStringValue(BAIDU_CHANNEL_TAG);
        // Only the exact string "1" counts; any other value, or an empty or absent one, means the
        // build is not on this channel.
        return !TextUtils.isEmpty(flag) && flag.equals("1");
    }

    public static String getBaiduChannelPid() {
        // Gives the empty string until a pid has been cached, and checkBaiduData takes that as the
        // signal to ask the server.
        return (String) SpUtil.get("xm_baidu_pid", "");
    }

    private static void setBaiduChannelPid(String baiduPid) {
        SpUtil.put("xm_baidu_pid", baiduPid);
    }

    /**
     * The listener is called on every path without a null check, so a null listener throws;
     * callers should hold further work until checkFinish arrives.
     */
    public static void checkBaiduData(Activity context, setCheckBaiduDataListener checkBaiduDataListener) {
        if(!isBaiduChannel()){
            checkBaiduDataListener.checkFinish();
            return;
        }
        LogUtils.i("is db channel");
        String baiduPid = getBaiduChannelPid();
        if (!TextUtils.isEmpty(baiduPid)) {
            LogUtils.i("bd_pid : " + baiduPid);
            checkBaiduDataListener.checkFinish();
            return;
        }

        LogUtils.i("get bd_pid");
        getBaiduId(context, checkBaiduDataListener);
        
    }

    /**
     * 获取百度pid
     * @param activity context
     * @param checkBaiduDataListener listener
     */
    private static void getBaiduId(Activity activity, setCheckBaiduDataListener checkBaiduDataListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("package_id", MetaManager.instance().getAppId());
        params.put("imei", DeviceUtils.getIMei());
        params.put("oaid", OaidHelper.getInstance().getOaid());
        params.put("android_id", DeviceUtils.getAndroidId());
        XmRequest.getInstance().post(activity, URL_BAIDU_ID, params, new HttpCallback() {
            @Override
            public void onHttpSuccess(String content) {
                // The pid comes from the response field package_id; an empty value is not stored,
                // so the next check asks again.
                String bdPid = JsonUtils.getStringValue(content, "package_id");
                LogUtils.i("bd_pid : " + bdPid);
                if(!TextUtils.isEmpty(bdPid)){
                    setBaiduChannelPid(bdPid);
                }
                checkBaiduDataListener.checkFinish();
            }

            @Override
            public void onHttpError(String msg) {
                // An error still finishes the check so the caller is not left waiting; nothing is
                // cached, so the request repeats on the next check.
                checkBaiduDataListener.checkFinish();
            }
        });

    }

    public interface setCheckBaiduDataListener {
        void checkFinish(); //检查完毕，或者是非百度联盟渠道
    }
}
