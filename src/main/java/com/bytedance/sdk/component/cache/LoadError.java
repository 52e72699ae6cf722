/*
 * Holds the code, message and cause of a failed load; dispatchError stores one on the request as
 * lastError.
 */
package com.bytedance.sdk.component.cache;

/**
 * 图片加载错误信息封装类
 * 包含错误代码、消息和异常信息
 */
public class LoadError {
    public int code;          // 错误代码
    public String message;    // 错误描述信息
    public Throwable cause;   // 原始异常

    public LoadError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }
}
