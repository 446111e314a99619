package com.brireren.sdk.callback;

/**
 * 网络请求回调
 */
public abstract class HttpCallback {
    /**
     * 请求开始
     */
    public void onHttpStart() {

    }

    /**
     * 请求成功
     *
     * @param content 返回的 data 数据
     */
    public abstract void onHttpSuccess(String content);

    /**
     * 请求失败
     *
     * @param msg 失败信息
     */
    public abstract void onHttpError(String msg);

    /**
     * 请求结束
     */
    public void onHttpEnd() {

    }

}
