/*
 * Holds the assets of an interstitial ad that can show a video or an image, each field tagged with
 * a numeric AdFieldId. isValid accepts the ad when at least one of the two media is usable, so an
 * ad with only a video or only an image passes. Title, button, description and avatar are carried
 * alongside and returned by getters.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class InterstitialAdObject extends AdObject {

    @AdFieldId(id = 1)
    private AdAsset.Text title;
    @AdFieldId(id = 3)
    private AdAsset.Button button;
    @AdFieldId(id = 4)
    private AdAsset.Images images;
    @AdFieldId(id = 8)
    private AdAsset.Text desc;
    @AdFieldId(id = 6)
    private AdAsset.Video video;
    @AdFieldId(id = 22)
    private AdAsset.Interval timeCount;
    @AdFieldId(id = 17)
    private AdAsset.Icon adAvatar;


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("InterstitialAdObject(");
        sb.append("title=").append(title);
        sb.append(", button=").append(button);
        sb.append(", images=").append(images);
        sb.append(", desc=").append(desc);
        sb.append(", video=").append(video);
        sb.append(", timeCount=").append(timeCount);
        sb.append(", adAvatar=").append(adAvatar);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean isValid() {
        // The video counts only when it is present and its URL is non-empty.
        boolean isValidVideo = video != null && !TextUtils.isEmpty(video.getUrl());
        // Only the first image's URL is checked, so a second image with an empty URL does not
        // change the result. The length test comes before the index, so an empty array yields
        // false instead of an exception.
        boolean isValidImage = images != null && images.getImages() != null
                && images.getImages().length > 0 && !TextUtils.isEmpty(images.getImages()[0].getUrl());


        // Either medium is enough: an empty video URL paired with one image whose URL is set still
        // returns true.
        return isValidVideo || isValidImage;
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

    public AdAsset.Images getImages() {
        return images;
    }

    public AdAsset.Text getTitle() {
        return title;
    }

    public AdAsset.Video getVideo() {
        return video;
    }
}
