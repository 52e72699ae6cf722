/*
 * Reads the media asset out of an ad's data and reports its width-to-height ratio. The constructor
 * keeps the video for a video flow object, or the image set for either image flow type. Any other
 * object type leaves both fields null. getAspectRatio measures the video if there is one,
 * otherwise the first image. It clamps the result to the range 0.5 to 5 and falls back to 1.79
 * when no positive size is known.
 */
package com.fenreria.sdk.nativead;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.FlowImgBAdObject;
import com.fenreria.sdk.FlowImgSThreeAdObject;
import com.fenreria.sdk.FlowVideoAdObject;

public class MediaAspectRatio implements MediaInfo {
    public AdAsset.Video video;
    public AdAsset.Images image;

    public MediaAspectRatio(AdvertData data) {
        AdObject obj = data.adObject;
        // Only one of video and image is set, so hasVideo decides which one getMediaUrl in the
        // controller reads.
        if (obj instanceof FlowVideoAdObject)
            this.video = ((FlowVideoAdObject)obj).getVideo();
        else if (obj instanceof FlowImgBAdObject)
            this.image = ((FlowImgBAdObject)obj).getImages();
        else if (obj instanceof FlowImgSThreeAdObject)
            this.image = ((FlowImgSThreeAdObject)obj).getImages();
    }

    @Override
    public boolean hasVideo() {
        return (video != null);
    }

    @Override
    public float getAspectRatio() {
        float aspectRatio = 0;

        if (video != null) {
            if (video.getH() > 0 && video.getW() > 0) {
                // Width 1280 and height 720 give about 1.78; width 100 and height 400 give 0.25,
                // which is raised to 0.5.
                double ratio = (float) video.getW() / video.getH();
                aspectRatio = (float) Math.min(Math.max(ratio, 0.5d), 5d);
            }
        } else if (image != null && image.getImages() != null &&
                image.getImages().length > 0) {
            // Only the first image's size counts, even for a set of several images.
            AdAsset.Image sImage = image.getImages()[0];
            if (sImage != null && sImage.getH() > 0 && sImage.getW() > 0) {
                double ratio = (float) sImage.getW() / sImage.getH();
                aspectRatio = (float) Math.min(Math.max(ratio, 0.5d), 5d);
            }
        }

        // Default when no usable media size is known.
        if (aspectRatio == 0) {
            aspectRatio = 1.79f;
        }
        return aspectRatio;
    }
}
