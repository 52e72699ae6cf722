package com.fenreria.sdk.core.videoad;

import com.fenreria.sdk.core.VideoAdError;

/** What the ad's screen reports through VideoAdEventReceiver. */
public interface VideoAdEventListener {
    void onShowed(VideoAd ad);

    void onShowError(VideoAd ad, VideoAdError error);

    void onShowCompleted(VideoAd ad);

    void onClick(VideoAd ad);

    void onClose(VideoAd ad);
}
