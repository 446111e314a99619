/*
 * Throttles and reports ad clicks through one shared instance. init reads the TopOn placement id,
 * app id and key from the ad_params object of the request data and records whether all three are
 * present. showAd accepts a click only when at least three whole seconds have passed since the
 * last stored time. It then saves the new time and posts a click event with the placement id to
 * the ad behaviour endpoint, showing the error message if that fails.
 */
package com.brireren.sdk.other;

import android.app.Activity;
import android.text.TextUtils;

import com.brireren.sdk.callback.AdPlayCallback;
import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.http.RequestHelper;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.SpUtil;
import com.brireren.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 广告管理
 */
public class XmAdManager {
    private static final String AD_REWARD = "reward";
    private static final String AD_CLICK = "click";

    private boolean xmHasAd = false; //是否有广告

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * once, at that point, by class initialisation.
     */
    private static class SingletonHolder {
        public static final XmAdManager INSTANCE = new XmAdManager();
    }

    public static XmAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Activity activity, String requestData) {
        String adParam = JsonUtils.getStringValue(requestData, "ad_params");
        String topOnPlacementId = JsonUtils.getStringValue(adParam, "topon_placementId");
        String topOnAppId = JsonUtils.getStringValue(adParam, "toponAppId");
        String topOnAppKey = JsonUtils.getStringValue(adParam, "toponAppKey");
        // Any one empty value among the three leaves the flag false.
        if (TextUtils.isEmpty(topOnPlacementId) || TextUtils.isEmpty(topOnAppId) || TextUtils.isEmpty(topOnAppKey)) {
            xmHasAd = false;
            return;
        }
        xmHasAd = true;
    }

    private void setShowAdTime() {
        SpUtil.put("xm_ad_show", System.currentTimeMillis());
    }

    private boolean canShowAgain() {
        // The time is stored as a long in milliseconds; the 0L default makes the very first call
        // pass.
        long lastTime = (Long) SpUtil.get("xm_ad_show", 0L);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTime;
        // Integer division drops the fraction, so the check passes only from three whole seconds
        // on: a gap of 2999 ms gives 2 and is refused, 3000 ms gives 3 and is allowed.
        diff /= 1000;
        return diff > 2L;
    }

    public void showAd(final Activity activity, String placementId, final AdPlayCallback adPlayCallback) {
        //防止广告点击过于频繁
        if (!canShowAgain()) {
            ToastUtil.showShort("广告点击过于频繁，稍后再试");
            return;
        }
        // The time is saved before the report, so a failed report still starts the wait.
        setShowAdTime();

        reportAd(activity, AD_CLICK, placementId, new HttpCallback() {
            @Override
            public void onHttpSuccess(String content) {
            }

            @Override
            public void onHttpError(String msg) {
                ToastUtil.showShort(msg);
            }
        });
    }

    //广告行为
    private void reportAd(Activity activity, String action, String thirdAdId, HttpCallback httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", action);
        params.put("position", thirdAdId);
        RequestHelper.setAdBehavior(activity, params, httpCallback);
    }

    public boolean hasAd() {
        return xmHasAd;
    }

}
