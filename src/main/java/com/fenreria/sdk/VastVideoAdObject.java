/*
 * Holds a VAST ad: the tagged vast asset and interval, plus a video and image that other code
 * assigns later. The ad counts as valid once the VAST tag is non-empty, even before video or image
 * is set.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class VastVideoAdObject extends AdObject {

    @AdFieldId(id = 19)
    private AdAsset.Vast vast;

    @AdFieldId(id = 22)
    private AdAsset.Interval timeCount;

    /**
     * This field has no AdFieldId, so it is not filled with the tagged fields. It stays null until
     * other code assigns it.
     */
    public AdAsset.Video video;

    /** The VAST answer's companion image, set once it is parsed. */
    public AdAsset.Image image;

    @Override
    public boolean isValid() {
        return vast != null && !TextUtils.isEmpty(vast.getVastTag());
    }

    @Override
    public String toString() {
        // The image is not part of this text.
        return "VastVideoAdObject(vast=" + this.vast + ", timeCount=" + this.timeCount + ", video=" + this.video + ")";
    }

    public AdAsset.Vast getVast() {
        return vast;
    }

    public AdAsset.Interval getTimeCount() {
        return timeCount;
    }
}
