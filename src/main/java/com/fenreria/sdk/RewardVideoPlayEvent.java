package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Reports the start of rewarded video playback. Gson writes criId as "cri" and sessionId as "sid".
 */
public class RewardVideoPlayEvent extends BaseRequest {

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

    @SerializedName("source")
    private String source;

    @SerializedName("cri")
    private String criId;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sessionId;

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }
}
