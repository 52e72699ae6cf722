package com.xb.xb_offerwall.net;

public interface ResultCallback<T> {
    /**
     * 网络请求成功回调
     *
     * @param data 响应内容
     */
    void onSuccess(T data);

    /**
     * 网络请求失败回调
     *
     * @param errorMsg 错误信息
     */
    void onFailed(String errorMsg);
}
