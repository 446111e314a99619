package com.brireren.sdk.callback;

/**
 * 广告播放状态回调
 */
public abstract class AdPlayCallback {
    /**
     * 奖励回调
     */
    public abstract void onAdReward();

    /**
     * 广告请求失败
     *
     * @param msg 失败信息
     */
    public void onAdLoadError(String msg) {

    }

    /**
     * 广告被关闭
     */
    public void onAdClose() {

    }

}
