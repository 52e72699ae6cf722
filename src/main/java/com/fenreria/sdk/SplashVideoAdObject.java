/*
 * Holds the video of a splash video ad and accepts the ad only when the video exists and its URL
 * is non-empty.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class SplashVideoAdObject extends AdObject {

    @AdFieldId(id = 6)
    private AdAsset.Video video;

    @Override
    public boolean isValid() {
        return video != null && !TextUtils.isEmpty(video.getUrl());
    }

    @Override
    public String toString() {
        return "SplashVideoAdObject(video=" + this.video + ")";
    }

    public AdAsset.Video getVideo() {
        return video;
    }
}
