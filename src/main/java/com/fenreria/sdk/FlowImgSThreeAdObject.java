/*
 * Holds the assets of an image ad that needs three or more pictures, each field tagged with a
 * numeric AdFieldId. isValid decides on the image list alone. Title, tag, button, description and
 * sponsor have getters but are never checked, and toString lists all seven fields.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class FlowImgSThreeAdObject extends AdObject {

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
    @AdFieldId(id = 21)
    private AdAsset.AdChoices adchoices;
    @AdFieldId(id = 23)
    private AdAsset.Sponsor sponsor;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlowImgSThreeAdObject(");
        sb.append("title=").append(title);
        sb.append(", tag=").append(tag);
        sb.append(", button=").append(button);
        sb.append(", images=").append(images);
        sb.append(", desc=").append(desc);
        sb.append(", adchoices=").append(adchoices);
        sb.append(", sponsor=").append(sponsor);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean isValid() {
        // The minimum here is three: an array of two images fails even when both URLs are set,
        // while four images with URLs set pass.
        if (images == null || images.getImages() == null || images.getImages().length < 3) {
            return false;
        }

        AdAsset.Image images[] = this.images.getImages();
        for (AdAsset.Image image : images) {
            // One null or empty URL anywhere in the array rejects the whole ad, not just that
            // image.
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
