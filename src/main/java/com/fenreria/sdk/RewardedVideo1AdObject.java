/*
 * Holds the assets of a rewarded video ad, each field tagged with a numeric AdFieldId, and exposes
 * all six through getters. The class does not override isValid, so whether such an ad is accepted
 * is left to AdObject and does not depend on any of these assets.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class RewardedVideo1AdObject extends AdObject {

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

    /**
     * Prints the fields in the order they are declared, writing null for any asset that is not
     * set.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RewardedVideo1AdObject(");
        sb.append("title=").append(title);
        sb.append(", button=").append(button);
        sb.append(", desc=").append(desc);
        sb.append(", video=").append(video);
        sb.append(", timeCount=").append(timeCount);
        sb.append(", adAvatar=").append(adAvatar);
        sb.append(")");
        return sb.toString();
    }

    public AdAsset.Icon getAdAvatar() {
        return adAvatar;
    }

    public AdAsset.Button getButton() {
        return button;
    }

    public AdAsset.Text getDesc() {
        return desc;
    }

    public AdAsset.Interval getTimeCount() {
        return timeCount;
    }

    public AdAsset.Text getTitle() {
        return title;
    }

    public AdAsset.Video getVideo() {
        return video;
    }
}
