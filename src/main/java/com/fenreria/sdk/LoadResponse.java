/*
 * Reports the outcome of a load as a request whose event is load and whose module is a fixed
 * string. It carries a widget id and a LoadResult, and their JSON keys are set by the
 * SerializedName annotations.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class LoadResponse extends BaseRequest {

    @SerializedName("wid")
    private String widgetId;

    @SerializedName("result")
    private LoadResult result;

    public LoadResponse(String widgetId, LoadResult result) {
        this.widgetId = widgetId;
        this.result = result;
    }

    @Override
    public String getEvent() {
        return "load";
    }

    @Override
    public String getModule() {
        return "adflysdk_interstitial";
    }

    public static class LoadResult {

        @SerializedName("success")
        private boolean success;

        @SerializedName("error")
        private int error;

        @SerializedName("msg")
        private String message;

        @SerializedName("duration")
        private float duration;

        /**
         * Leaves every field at its default value: false, 0, null and 0.0.
         */
        public LoadResult() {
        }

        public LoadResult(boolean success, int error, String message, long duration) {
            this.success = success;
            this.error = error;
            this.message = message;
            // Divides the long by 1000.0 and stores the result as a float, so 1500 becomes 1.5.
            // Dividing by a double literal keeps the fraction that integer division would drop.
            this.duration = (float) (duration / 1000.0);
        }
    }
}
