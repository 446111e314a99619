/*
 * Holds the SDK's configuration as two raw JSON strings and answers lookups by key through
 * JsonUtils. MetaConfig supplies both strings once, when the singleton is first built: XMConfig
 * becomes sdkInfoContent and XMSDKConfig becomes sdkConfig. The host, host_keys and u_key lookups
 * read sdkConfig; the app identifiers, app key and free-form keys read sdkInfoContent. appKey and
 * ttAppId are cached after their first non-null read, while appId is worked out again on every
 * call.
 */
package com.brireren.sdk.config;

import android.text.TextUtils;

import com.brireren.sdk.XMApplication;
import com.brireren.sdk.other.BdXmHelper;
import com.brireren.sdk.utils.EventCountUtils;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;

public class MetaManager {
    private static final String STR_APP_ID = "appId";
    private static final String STR_APP_KEY = "appKey";
    private static final String STR_HOST = "host";
    private static final String STR_HOST_KEYS = "host_keys";
    private static final String STR_U_KEY = "u_key";
    private static final String STR_TT_APP_ID = "ttAppId";

    private static final String LOCAL_FILE_NAME = "XMConfig";
    private static final String LOCAL_CONFIG_FILE_NAME = "XMSDKConfig";

    /**
     * Built lazily by instance(). The constructor is the only place the two config strings are
     * read, so later changes to that content are not seen by this instance.
     */
    private static MetaManager metaManager;

    private String sdkInfoContent;
    private String sdkConfig;
    private String appId;
    private String appKey;
    private String ttAppId;

    private MetaManager() {
        sdkInfoContent = MetaConfig.getConfigContent(LOCAL_FILE_NAME);
        sdkConfig = MetaConfig.getConfigContent(LOCAL_CONFIG_FILE_NAME);
    }

    /**
     * The whole check runs under the class lock, so concurrent first calls create just one
     * instance; every call takes the lock.
     */
    public static MetaManager instance() {
        synchronized (MetaManager.class) {
            if (metaManager == null) {
                synchronized (MetaManager.class) {
                    if (metaManager == null) {
                        metaManager = new MetaManager();
                    }
                }
            }
            return metaManager;
        }
    }

    public String getHost() {
        return JsonUtils.getStringValue(sdkConfig, STR_HOST);
    }

    public String getStrHostKeys() {
        return JsonUtils.getStringValue(sdkConfig, STR_HOST_KEYS);
    }

    public String getStrUKey() {
        return JsonUtils.getStringValue(sdkConfig, STR_U_KEY);
    }

    /**
     * Resolves in three steps on each call. First it takes the channel id from EventCountUtils. If
     * that is empty, it falls back to the appId entry of sdkInfoContent. A non-empty BdXmHelper
     * channel pid then overrides both. The field is overwritten each time, so it is not a cache.
     */
    public String getAppId() {
        appId = EventCountUtils.getChannelId(XMApplication.getContext());

        if (TextUtils.isEmpty(appId)) {
            appId = JsonUtils.getStringValue(sdkInfoContent, STR_APP_ID);
            LogUtils.i("appId:" + appId);
        }


        //如果是百度
        if (!TextUtils.isEmpty(BdXmHelper.getBaiduChannelPid())) {
            appId = BdXmHelper.getBaiduChannelPid();
            LogUtils.i("bd_appId:" + appId);
        }

        return appId;
    }

    /**
     * Cached only once the lookup yields non-null; a null result means the lookup repeats on the
     * next call. Only a marker is logged, never the key itself.
     */
    public String getAppKey() {
        if (appKey == null) {
            appKey = JsonUtils.getStringValue(sdkInfoContent, STR_APP_KEY);
            LogUtils.i("appKey loaded");
        }
        return appKey;
    }

    /**
     * Same null-then-cache rule as getAppKey, but the value is logged.
     */
    public String getTtAppId() {
        if (ttAppId == null) {
            ttAppId = JsonUtils.getStringValue(sdkInfoContent, STR_TT_APP_ID);
            LogUtils.i("ttAppId:" + ttAppId);
        }
        return ttAppId;
    }

    public String getGDTSetId() {
        return getStringValue("gdt_set_id");
    }

    public String getGDTSecretKey() {
        return getStringValue("gdt_secret_key");
    }

    /**
     * Turns a missing or empty entry into "", so getGDTSetId and getGDTSecretKey never return
     * null.
     */
    public String getStringValue(String key) {
        String strSet = JsonUtils.getStringValue(sdkInfoContent, key);
        if (TextUtils.isEmpty(strSet)) {
            strSet = "";
        }
        return strSet;
    }
}
