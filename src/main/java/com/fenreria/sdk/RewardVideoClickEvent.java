/*
 * Gson-serialized "rewardVideoClick" event in the rewarded video module, recording which area was
 * clicked, the play time, and the source, cri, place and sid strings.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoClickEvent extends BaseRequest {

    /**
     * Clickable regions. Each value is the exact string written under the area key, with its case
     * as given, e.g. "bBannerButton".
     */
    public enum ClickArea {
        ALL("all"),
        BBANNER("Bbanner"),
        BBANNERBUTTON("bBannerButton"),
        FBBANNER("fbBanner"),
        FBBANNERBUTTON("fbBannerButton"),
        FINISHBANNER("finishBanner"),
        FINISHBANNERBUTTON("finishBannerButton");

        public String value;

        ClickArea(String value) {
            this.value = value;
        }
    }

    @SerializedName("area")
    private String area;

    @SerializedName("source")
    private String source;

    @SerializedName("playtime")
    private long playtime;

    @SerializedName("cri")
    private String cri;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;

    public RewardVideoClickEvent(ClickArea clickarea, String source, long playtime, String cri, String place, String sid) {
        // Only the enum's string is stored, so a null clickarea throws a NullPointerException
        // here.
        this.area = clickarea.value;
        this.source = source;
        this.playtime = playtime;
        this.cri = cri;
        this.place = place;
        this.sid = sid;
    }

    @Override
    public String getEvent() {
        return "rewardVideoClick";
    }

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }
}
