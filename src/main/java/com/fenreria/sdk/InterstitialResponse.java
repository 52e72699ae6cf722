/*
 * Holds the report for an interstitial being shown, with fixed event "show" and a fixed module
 * name. Gson writes the widget id under "wid" and a nested Result under "result", which carries a
 * success flag, an error code, a message and a duration.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class InterstitialResponse extends BaseRequest {
    @SerializedName("wid")
    private String widgetId;

    @SerializedName("result")
    private Result result;

    @Override
    public String getEvent() {
        return "show";
    }

    @Override
    public String getModule() {
        return "adflysdk_interstitial";
    }

    public InterstitialResponse(String wid, Result result) {
        super();
        this.widgetId = wid;
        this.result = result;
    }

    public static class Result {
        @SerializedName("success")
        private boolean success;

        @SerializedName("error")
        private int error;

        @SerializedName("msg")
        private String msg;
        @SerializedName("duration")
        private float duration;

        public Result() {
        }

        public Result(boolean success, int error, String msg, long duration) {
            this.success = success;
            this.error = error;
            this.msg = msg;
            // Milliseconds become seconds, so 2500 gives 2.5f. Dividing by 1000.0 keeps the
            // fraction that integer division would drop.
            this.duration = (float) (duration / 1000.0);
        }
    }
}
