package com.fenreria.sdk.core;

/**
 * An ad error as the SDK hands it to listeners: a code and a message.
 */
public class VideoAdError {
    public int code;
    public String message;

    public VideoAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError(code=" + code + ", message=" + message + ")";
    }
}
