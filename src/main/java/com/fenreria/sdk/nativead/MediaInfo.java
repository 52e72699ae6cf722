package com.fenreria.sdk.nativead;

/**
 * What a native ad's media is: a video or images, and its width-to-height ratio.
 */
public interface MediaInfo {
    boolean hasVideo();

    float getAspectRatio();
}
