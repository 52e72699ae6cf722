/*
 * Gson-serialized "play" event for the interstitial module, carrying whether the ad was cached
 * plus the source, place and sid strings.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class InterstitialPlayEvent extends BaseRequest {
    /**
     * The JSON keys come from the SerializedName annotations, not from the field names.
     */
    @SerializedName("cached")
    private boolean cached;

    @SerializedName("source")
    private String source;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;

    public InterstitialPlayEvent(boolean cached, String source, String place, String sid) {
        this.cached = cached;
        this.source = source;
        this.place = place;
        this.sid = sid;
    }

    @Override
    public String getEvent() {
        return "play";
    }

    @Override
    public String getModule() {
        return "adflysdk_interstitial";
    }
}
