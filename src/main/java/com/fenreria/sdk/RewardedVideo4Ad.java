/*
 * Holds the assets of one rewarded video ad: two texts, a button, a video, an interval and an
 * icon. Each field is tagged with an AdFieldId number that ties it to an asset id, and the getters
 * return the stored fields unchanged.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class RewardedVideo4Ad extends AdObject {

    // 标题
    @AdFieldId(id = 1)
    private AdAsset.Text title;

    //按钮
    @AdFieldId(id = 3)
    private AdAsset.Button button;

    // 描述
    @AdFieldId(id = 8)
    private AdAsset.Text desc;

    @AdFieldId(id = 6)
    private AdAsset.Video video;

    /**
     * The interval asset is stored under id 22 and is exposed by getTimeCount.
     */
    @AdFieldId(id = 22)
    private AdAsset.Interval timeCount;

    @AdFieldId(id = 17)
    private AdAsset.Icon adAvatar;

    @Override
    public String toString() {
        // Prints every asset by field name through each asset's own toString, under the label
        // RewardedVideo4AdObject.
        return "RewardedVideo4AdObject(" +
                "title=" + title +
                ", button=" + button +
                ", desc=" + desc +
                ", video=" + video +
                ", timeCount=" + timeCount +
                ", adAvatar=" + adAvatar +
                ")";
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
