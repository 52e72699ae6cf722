/*
 * An analytics request that reports the outcome of a rewarded-video load in the same module as the
 * feedback event. It pairs the placement wid with a nested LoadResult that Gson serializes as an
 * object.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardedVideoLoadEvent extends BaseRequest {
    @SerializedName("wid")
    private String wid;
    @SerializedName("result")
    private LoadResult result;

    public RewardedVideoLoadEvent(String wid, LoadResult result) {
        this.wid = wid;
        this.result = result;
    }

    @Override
    public String getEvent() {
        return "rewardVideoLoad";
    }

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }

    /**
     * Holds whether the load succeeded, an error code, a message and the load time in seconds.
     */
    public static class LoadResult {
        @SerializedName("success")
        private boolean success;
        @SerializedName("error")
        private int error;
        @SerializedName("msg")
        private String msg;
        @SerializedName("duration")
        private float duration;

        /**
         * Leaves every field at its default: false, 0, null and 0.0.
         */
        public LoadResult() {}

        /**
         * The division is done in double before narrowing to float. For example, 2500 ms becomes
         * 2.5 and 1234 ms becomes 1.234.
         */
        public LoadResult(boolean success, int error, String msg, long durationMillis) {
            this.success = success;
            this.error = error;
            this.msg = msg;
            // milliseconds to seconds
            duration = (float) (durationMillis / 1000.0);
        }
    }
}
