/*
 * Holds the assets of a video ad, each field tagged with a numeric AdFieldId. It carries a Video
 * asset in place of Images, and isValid depends on that asset alone, so an ad passes only when a
 * video is present with a non-empty URL. The text, tag, button and sponsor assets are optional and
 * are reached through getters.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class FlowVideoAdObject extends AdObject {

    @AdFieldId(id = 1)
    private AdAsset.Text title;
    @AdFieldId(id = 2)
    private AdAsset.Tag tag;
    @AdFieldId(id = 3)
    private AdAsset.Button button;
    @AdFieldId(id = 6)
    private AdAsset.Video video;
    @AdFieldId(id = 8)
    private AdAsset.Text desc;
    @AdFieldId(id = 20)
    private AdAsset.Text social;
    @AdFieldId(id = 21)
    private AdAsset.AdChoices adchoices;
    @AdFieldId(id = 23)
    private AdAsset.Sponsor sponsor;

    /**
     * Fields print in the order they are declared, and any asset that is not set prints as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlowVideoAdObject(");
        sb.append("title=").append(title);
        sb.append(", tag=").append(tag);
        sb.append(", button=").append(button);
        sb.append(", video=").append(video);
        sb.append(", desc=").append(desc);
        sb.append(", social=").append(social);
        sb.append(", adchoices=").append(adchoices);
        sb.append(", sponsor=").append(sponsor);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean isValid() {
        // A null video and a null or empty URL all count as invalid, because TextUtils.isEmpty
        // treats null and an empty string alike.
        if (video == null || TextUtils.isEmpty(video.getUrl())) {
            return false;
        }

        return true;
    }

    public AdAsset.Button getButton() {
        return button;
    }

    public AdAsset.Text getDesc() {
        return desc;
    }

    public AdAsset.Sponsor getSponsor() {
        return sponsor;
    }

    public AdAsset.Tag getTag() {
        return tag;
    }

    public AdAsset.Text getTitle() {
        return title;
    }

    public AdAsset.Video getVideo() {
        return video;
    }
}
