/*
 * Gson-mapped pair of strings, read from the JSON keys "identify" and "title" and exposed through
 * read-only getters.
 */
package com.fenreria.sdk.rewardedvideo;

import com.google.gson.annotations.SerializedName;

public class AdTextInfo {

    @SerializedName("identify")
    private String identify;
    @SerializedName("title")
    private String title;

    public String getIdentify() {
        return this.identify;
    }

    public String getTitle() {
        return this.title;
    }
}
