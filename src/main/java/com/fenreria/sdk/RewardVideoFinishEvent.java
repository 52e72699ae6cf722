/*
 * Holds a rewarded-video finish report whose five fields Gson serializes under the short keys in
 * @SerializedName, such as cri for the creative id and sid for the session id; getEvent and
 * getModule return the fixed names for this event.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoFinishEvent extends BaseRequest {

    @SerializedName("source")
    private String source;

    @SerializedName("cri")
    private String creativeId;

    @SerializedName("play_seconds")
    private long playSeconds;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sessionId;

    /**
     * The fields are private with no setters, so these values are fixed at construction.
     */
    public RewardVideoFinishEvent(String source, String creativeId, long playSeconds, String place, String sessionId) {
        this.source = source;
        this.creativeId = creativeId;
        this.playSeconds = playSeconds;
        this.place = place;
        this.sessionId = sessionId;
    }

    @Override
    public String getEvent() {
        return "rewardVideoFinish";
    }

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }
}
