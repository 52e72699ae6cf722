/*
 * An analytics request for rewarded-video feedback. Gson writes its five string fields under keys
 * of the same names, and the request is tagged with event "feedback" in the rewarded-video module.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardedVideoFeedbackEvent extends BaseRequest {
    @SerializedName("wid")
    private String wid;
    @SerializedName("cri")
    private String cri;
    @SerializedName("sid")
    private String sid;
    @SerializedName("identify")
    private String identify;
    @SerializedName("title")
    private String title;

    /**
     * Each argument is stored exactly as given. None is checked or filled in, so null values pass
     * through to serialization.
     */
    public RewardedVideoFeedbackEvent(String wid, String cri, String sid, String identify, String title) {
        this.wid = wid;
        this.cri = cri;
        this.sid = sid;
        this.identify = identify;
        this.title = title;
    }

    @Override
    public String getEvent() {
        return "feedback";
    }

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }
}
