/*
 * Payload for the rewardVideoShow event. The Gson names map the widget id to wid and the nested
 * result to success, error, msg and duration.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardRequest extends BaseRequest {
    @SerializedName("wid")
    private String widgetId;

    @SerializedName("result")
    private RewardResult result;

    public RewardRequest(String widgetId, RewardResult result) {
        this.widgetId = widgetId;
        this.result = result;
    }

    @Override
    public String getEvent() {
        return "rewardVideoShow";
    }

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }

    public static class RewardResult {
        @SerializedName("success")
        private boolean success;
        @SerializedName("error")
        private int errorCode;
        @SerializedName("msg")
        private String message;
        @SerializedName("duration")
        private float durationSeconds;

        public RewardResult() {
        }

        public RewardResult(boolean success, int errorCode, String message, long durationMs) {
            this.success = success;
            this.errorCode = errorCode;
            this.message = message;
            // Milliseconds become fractional seconds, and dividing by 1000.0 keeps the fraction,
            // so 2500 ms becomes 2.5.
            this.durationSeconds = (float) (durationMs / 1000.0);
        }
    }
}
