/*
 * Posts an ad behaviour report with the caller's params and callback through XmRequest, to the
 * configured host plus the behaviour path.
 */
package com.brireren.sdk.http;

import android.app.Activity;

import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.config.MetaManager;

import java.util.Map;

/**
 * 接口请求
 */
public class RequestHelper {
    /**
     * Read from MetaManager once, when this class is first initialised.
     */
    public static final String U_KEY = MetaManager.instance().getStrUKey();

    private static final String URL_AD_BEHAVIOR = "/sdk/ad/behavior";

    //广告行为上报
    public static void setAdBehavior(Activity activity, Map<String, Object> params, HttpCallback callback) {
        XmRequest.getInstance().post(activity, MetaManager.instance().getHost() + URL_AD_BEHAVIOR, params, callback);
    }
}
