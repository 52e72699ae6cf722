/*
 * Gson-serialized "rewardVideoClickTest" event for the rewarded video module, holding area,
 * source, seconds, cri, place and sid under their annotated keys.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoClickTestEvent extends BaseRequest {

    @SerializedName("area")
    private String area;

    @SerializedName("source")
    private String source;

    @SerializedName("seconds")
    private long seconds;

    @SerializedName("cri")
    private String cri;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;

    public RewardVideoClickTestEvent(int area, String source, long seconds, String cri, String sid) {
        // The int area code is turned into the string sent under the area key by an outside
        // helper.
        this.area = androidx.appcompat.widget.oOooou11aoOooou44eu11a.oOooOęoOooOၑę(area);
        this.source = source;
        this.seconds = seconds;
        this.cri = cri;
        this.sid = sid;
    }

    @Override
    public String getEvent() {
        return "rewardVideoClickTest";
    }

    @Override
    public String getModule() {
        return "adflysdk_rewarded_video";
    }
}
