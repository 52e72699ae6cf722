package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * module and event are fixed constants. The annotated fields are serialized under their
 * SerializedName keys into the payload's data string.
 */
public class RewardVideoPlayEvent extends BaseEvent {

    // 是否是缓存的广告
    @SerializedName("cached")
    private boolean cached;
    @SerializedName("source")
    private String source;
    @SerializedName("place")
    private String place;
    // 会话ID
    @SerializedName("sid")
    private String sessionId;

    public RewardVideoPlayEvent(boolean cached, String source, String place, String sessionId) {
        this.cached = cached;
        this.source = source;
        this.sessionId = sessionId;
        this.place = null;
    }

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }

    @Override
    public String getEvent() {
        return "rewardVideoPlay";
    }
}
