/*
 * Reports a loaded VideoAd or the VideoAdError from a failed load.
 */
package com.fenreria.sdk.core.videoad;

import com.fenreria.sdk.core.VideoAdError;

public interface VideoAdLoadCallback {
    void onLoaded(VideoAd videoAd);
    void onLoadError(VideoAdError error);
}
