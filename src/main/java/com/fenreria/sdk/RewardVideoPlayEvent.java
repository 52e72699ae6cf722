package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Reports the start of rewarded video playback. Gson writes criId as "cri" and sessionId as "sid".
 * module and event are fixed constants. The annotated fields are serialized under their
 * SerializedName keys into the payload's data string.
 */
public class RewardVideoPlayEvent extends BaseRequest {

    public RewardVideoPlayEvent(boolean cached, String source, String place, String sessionId) {
        this.cached = cached;
        this.source = source;
        this.sessionId = sessionId;
        this.place = place;
    }

    public RewardVideoPlayEvent(String source, String criId, String place, String sessionId) {
        this.source = source;
        this.criId = criId;
        this.place = place;
        this.sessionId = sessionId;
    }

    @Override
    public String getEvent() {
        return "rewardVideoPlayBegin";
    }

    // 是否是缓存的广告
    @SerializedName("cached")
    private boolean cached;
    @SerializedName("source")
    private String source;

    @SerializedName("cri")
    private String criId;

    @SerializedName("place")
    private String place;

    // 会话ID
    @SerializedName("sid")
    private String sessionId;

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }
}
