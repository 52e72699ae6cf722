/*
 * Gson maps the four fields to the JSON names in their annotations. getModule and getEvent return
 * fixed strings, so every instance carries the same module and event through the BaseRequest
 * overrides.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Report of the SDK initialization result.
 */
public class SdkInitResponse extends BaseRequest {
    @SerializedName("success") private boolean success;
    @SerializedName("status") private int status;
    @SerializedName("msg") private String msg;
    @SerializedName("response") private String response;

    public SdkInitResponse(boolean success, int status, String msg, String response) {
        this.success = success;
        this.status = status;
        this.msg = msg;
        this.response = response;
    }

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }

    @Override
    public String getEvent() {
        return "sdkInitialization";
    }
}
