/*
 * Holds a web video ad's interval plus a video field that other code assigns. isValid accepts the
 * ad regardless of whether either field is set.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class WebVideoAdObject extends AdObject {

    @AdFieldId(id = 22)
    private AdAsset.Interval timeCount;

    public AdAsset.Video video;

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String toString() {
        return "WebVideoAdObject(timeCount=" + this.timeCount + ", video=" + this.video + ")";
    }

    public AdAsset.Interval getTimeCount() {
        return timeCount;
    }
}
