/*
 * Implements VideoAdFactory for interstitials so that VideoAdManager can drive it. createVideoAd
 * sends the ad request, converts the answer with adOf and passes it on to
 * RewardedVideoLoader.deliver along with the callback. Request failures become AdError 5005 with
 * the cause; an answer that is not an interstitial or has no media becomes 5003, naming its style
 * id.
 */
package com.fenreria.sdk.interstitial;

import android.text.TextUtils;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdTaskFactory;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.InterstitialAdObject;
import com.fenreria.sdk.LoadCallback;
import com.fenreria.sdk.LoadTask;
import com.fenreria.sdk.TextHolder;
import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.core.videoad.VideoAdFactory;
import com.fenreria.sdk.core.videoad.VideoAdLoadCallback;
import com.fenreria.sdk.core.videoad.VideoAdPayload;
import com.fenreria.sdk.core.videoad.VideoAdTask;
import com.fenreria.sdk.rewardedvideo.AdError;
import com.fenreria.sdk.rewardedvideo.RewardedVideoLoader;

import java.util.List;

/**
 * Loads one interstitial (style 7): the ad request, then its video into the asset cache; an
 * interstitial without a video shows its first image.
 */
public class BitmapResult implements VideoAdFactory {
    @Override
    public VideoAdTask createVideoAd(String placementId, VideoAdLoadCallback callback) {
        LoadTask task = AdTaskFactory.create(placementId, new LoadCallback<AdvertData>() {
            @Override
            public void onSuccess(AdvertData data) {
                VideoAd ad = adOf(data);
                if (ad == null) {
                    callback.onLoadError(new AdError(5003, "Ad format error: " + data.styleId));
                } else {
                    RewardedVideoLoader.deliver(ad, callback);
                }
            }

            @Override
            public void onError(int errorCode, String cause, String description) {
                callback.onLoadError(new AdError(5005, cause));
            }
        });
        // Cancelling the returned task releases the underlying request.
        return task::release;
    }

    @Override
    public VideoAdTask createVideoAdForSources(String placementId, List<TextHolder> sources, VideoAdLoadCallback callback) {
        // The sources are ignored; loading is the same as by placement id alone.
        return createVideoAd(placementId, callback);
    }

    @Override
    public VideoAdTask createVideoAdForPayload(String placementId, VideoAdPayload adPayload) {
        // Interstitials have no payload path; callers must load them by placement id.
        throw new UnsupportedOperationException("interstitials load by placement id");
    }

    /** The interstitial's video, else its first image; null for another kind of ad. */
    public static VideoAd adOf(AdvertData data) {
        // A video counts only with a non-empty URL; otherwise an images asset needs at least one
        // image, and with neither the result is null, as for a non-interstitial object.
        if (!(data.adObject instanceof InterstitialAdObject)) return null;
        InterstitialAdObject obj = (InterstitialAdObject) data.adObject;
        AdAsset.Video video = obj.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getUrl())) return new VideoAd(data, video);
        AdAsset.Images images = obj.getImages();
        if (images != null && images.getImages() != null && images.getImages().length > 0) return new VideoAd(data, images);
        return null;
    }
}
