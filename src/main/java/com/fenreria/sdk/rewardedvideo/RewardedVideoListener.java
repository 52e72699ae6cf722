package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.core.AdObjectMarker;
import com.fenreria.sdk.core.VideoAdError;

/**
 * Callbacks for one rewarded video, each given the ad object it concerns; onAdError (load) and
 * onAdShowError also carry a VideoAdError.
 */
public interface RewardedVideoListener {
    void onAdLoaded(AdObjectMarker vastVideoAdObject);

    void onAdShown(AdObjectMarker vastVideoAdObject);

    void onAdClosed(AdObjectMarker vastVideoAdObject);

    void onAdError(AdObjectMarker vastVideoAdObject, VideoAdError videoAdError);

    void onAdClicked(AdObjectMarker vastVideoAdObject);

    void onAdRewarded(AdObjectMarker vastVideoAdObject);

    void onAdShowError(AdObjectMarker vastVideoAdObject, VideoAdError videoAdError);
}
