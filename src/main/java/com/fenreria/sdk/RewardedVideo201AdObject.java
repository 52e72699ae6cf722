/*
 * Holds the assets of a rewarded video ad that also carries a popup link, each field tagged with a
 * numeric AdFieldId. isValid requires a non-empty video URL and a non-empty popup link, and the
 * other assets are optional. Only the popup link, time count and video have getters here.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class RewardedVideo201AdObject extends AdObject {

    @AdFieldId(id = 1)
    private AdAsset.Text title;

    @AdFieldId(id = 3)
    private AdAsset.Button button;

    @AdFieldId(id = 8)
    private AdAsset.Text desc;

    @AdFieldId(id = 6)
    private AdAsset.Video video;

    @AdFieldId(id = 22)
    private AdAsset.Interval timeCount;

    @AdFieldId(id = 17)
    private AdAsset.Icon adAvatar;

    @AdFieldId(id = 29)
    private AdAsset.Link popupLink;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RewardedVideo201AdObject(");
        sb.append("title=").append(title);
        sb.append(", button=").append(button);
        sb.append(", desc=").append(desc);
        sb.append(", video=").append(video);
        sb.append(", timeCount=").append(timeCount);
        sb.append(", adAvatar=").append(adAvatar);
        sb.append(", popupLink=").append(popupLink);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean isValid() {
        // The video is checked first, so a missing video returns false before the link is read.
        if (video == null || TextUtils.isEmpty(video.getUrl())) {
            return false;
        }

        // Even with a playable video, a null or empty popup link rejects the ad.
        if (popupLink == null || TextUtils.isEmpty(popupLink.getLink())) {
            return false;
        }

        return true;
    }

    public AdAsset.Link getPopupLink() {
        return popupLink;
    }

    public AdAsset.Interval getTimeCount() {
        return timeCount;
    }

    public AdAsset.Video getVideo() {
        return video;
    }

}
