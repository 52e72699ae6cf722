/*
 * Holds the assets of a rewarded video ad (title, button, description, video and an interval) and
 * gives read access to the video and interval. It does not override isValid.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class RewardedVideoAdObject extends AdObject {

    /**
     * Each asset field carries an AdFieldId number, and the ids do not follow declaration order
     * (1, 3, 8, 6, 22). Ids are shared across ad types; for example, 6 is the video here and in
     * SplashVideoAdObject.
     */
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

    @Override
    public String toString() {
        return "RewardedVideoAdObject(title=" + this.title + ", button=" + this.button + ", desc=" + this.desc + ", video=" + this.video + ", timeCount=" + this.timeCount + ")";
    }

    public AdAsset.Video getVideo() {
        return video;
    }

    public AdAsset.Interval getTimeCount() {
        return timeCount;
    }
}
