/*
 * Holds the assets of one image ad, each field tagged with a numeric AdFieldId, and exposes most
 * of them through getters. isValid accepts the ad only when it has at least one image and every
 * image has a non-empty URL. The text, tag, button, sponsor and other assets play no part in that
 * check, and toString lists every field.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class FlowImgBAdObject extends AdObject {

    @AdFieldId(id = 1)
    private AdAsset.Text title;
    @AdFieldId(id = 2)
    private AdAsset.Tag tag;
    @AdFieldId(id = 3)
    private AdAsset.Button button;
    @AdFieldId(id = 4)
    private AdAsset.Images images;
    @AdFieldId(id = 8)
    private AdAsset.Text desc;
    @AdFieldId(id = 20)
    private AdAsset.Text social;
    @AdFieldId(id = 21)
    private AdAsset.AdChoices adchoices;
    @AdFieldId(id = 23)
    private AdAsset.Sponsor sponsor;

    /**
     * Each field prints through its own toString, and a field that is null prints as the text
     * null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlowImgBAdObject(");
        sb.append("title=").append(title);
        sb.append(", tag=").append(tag);
        sb.append(", button=").append(button);
        sb.append(", images=").append(images);
        sb.append(", desc=").append(desc);
        sb.append(", social=").append(social);
        sb.append(", adchoices=").append(adchoices);
        sb.append(", sponsor=").append(sponsor);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean isValid() {
        // At least one image is required, so a null holder, a null array or an empty array each
        // fail here.
        if (images == null || images.getImages() == null || images.getImages().length < 1) {
            return false;
        }

        // This local array hides the field of the same name, so the field is reached through this,
        // and from here on images means the array.
        AdAsset.Image images[] = this.images.getImages();
        for (AdAsset.Image image : images) {
            if (TextUtils.isEmpty(image.getUrl())) {
                return false;
            }
        }

        return true;
    }

    public AdAsset.Button getButton() {
        return button;
    }

    public AdAsset.Text getDesc() {
        return desc;
    }

    public AdAsset.Images getImages() {
        return images;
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
}
