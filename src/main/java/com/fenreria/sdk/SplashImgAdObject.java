/*
 * Holds the image set of a splash image ad and accepts the ad only when it has at least one image
 * and every image has a URL.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdFieldId;

public class SplashImgAdObject extends AdObject {

    @AdFieldId(id = 4)
    private AdAsset.Images images;

    @Override
    public boolean isValid() {
        // A null holder, a null array or an empty array all make the ad invalid.
        if (images == null || images.getImages() == null || images.getImages().length < 1) {
            return false;
        }
        // A single empty URL rejects the whole ad. For example, images with URLs "x" and "" give
        // false.
        for (AdAsset.Image item : images.getImages()) {
            if (TextUtils.isEmpty(item.getUrl())){
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "SplashImgAdObject(images=" + this.images + ")";
    }

    public AdAsset.Images getImages() {
        return images;
    }
}
