/*
 * Plain data holder for an ad slot's pixel width, height and size class, with widgetId read and
 * written by Gson under the key "wid".
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class AdSlotInfo {

    @SerializedName("wid")
    private String widgetId;
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int widthPx = 0;
    public int heightPx = 0;
    public int sizeClass;

    public AdSlotInfo() {
    }

    public AdSlotInfo(int widthPx, int heightPx, int sizeClass) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.sizeClass = sizeClass;
    }
}
