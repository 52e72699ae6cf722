/*
 * Builds the load tasks for rewarded videos. createVideoAd chains two callbacks. The outer one
 * gets the ad request's result and, for a VAST ad, first runs a VastRequest kept per tag in
 * AdSessionRegistry. The inner media callback picks the video with videoOf and hands the ad to
 * deliver, which waits for the asset-cache download when one is needed. Failures reach the caller
 * as an AdError: 5005 for load or download errors, and 5003 when no video URL is found.
 */
package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdSessionRegistry;
import com.fenreria.sdk.AdTaskFactory;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.LoadCallback;
import com.fenreria.sdk.LoadTask;
import com.fenreria.sdk.RewardedVideo1AdObject;
import com.fenreria.sdk.RewardedVideo201AdObject;
import com.fenreria.sdk.RewardedVideo2Ad;
import com.fenreria.sdk.RewardedVideo3Ad;
import com.fenreria.sdk.RewardedVideo4Ad;
import com.fenreria.sdk.RewardedVideoAdObject;
import com.fenreria.sdk.TextHolder;
import com.fenreria.sdk.VastRequest;
import com.fenreria.sdk.VastVideoAdObject;
import com.fenreria.sdk.VideoAdItemHolder;
import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.core.videoad.VideoAdFactory;
import com.fenreria.sdk.core.videoad.VideoAdLoadCallback;
import com.fenreria.sdk.core.videoad.VideoAdPayload;
import com.fenreria.sdk.core.videoad.VideoAdTask;

import java.util.List;

/**
 * Loads one rewarded video: the ad request (for a VAST ad, then its VAST answer), then the video
 * into the asset cache when it must be downloaded.
 */
public class RewardedVideoLoader implements VideoAdFactory {
    @Override
    public VideoAdTask createVideoAd(String placementId, VideoAdLoadCallback callback) {
        // media is the shared second stage: non-VAST ads reach it straight from the request
        // callback, while VAST ads hand it to AdModelCallback along with their VastRequest.
        LoadCallback<AdvertData> media = new LoadCallback<AdvertData>() {
            @Override
            public void onSuccess(AdvertData data) {
                // videoOf returns null for any ad object type it does not list, so an unknown
                // style takes the same 5003 path as a video without a URL.
                AdAsset.Video video = videoOf(data.adObject);
                if (video == null || video.getUrl() == null) {
                    callback.onLoadError(new AdError(5003, "Ad format error: " + data.styleId));
                    return;
                }
                deliver(new VideoAd(data, video), callback);
            }

            @Override
            public void onError(int errorCode, String cause, String description) {
                // errorCode and description are dropped here; only cause travels on, always under
                // code 5005.
                callback.onLoadError(new AdError(5005, cause));
            }
        };
        // The result of the ad request for placementId arrives here, and this callback decides
        // whether a VAST step must come first.
        LoadTask task = AdTaskFactory.create(placementId, new LoadCallback<AdvertData>() {
            @Override
            public void onSuccess(AdvertData data) {
                if (!(data.adObject instanceof VastVideoAdObject)) {
                    media.onSuccess(data);
                    return;
                }
                // a VAST ad's video is the media file its VAST answer names, parsed once per tag
                VastVideoAdObject vast = (VastVideoAdObject) data.adObject;
                AdSessionRegistry registry = AdSessionRegistry.getInstance();
                String tag = vast.getVast().getVastTag();
                // Once a tag is stored, later ads with the same tag reuse that VastRequest, sized
                // by the registry's width and height at the time it was made.
                VastRequest request = registry.sessions.get(tag);
                if (request == null) {
                    registry.sessions.put(tag, request = new VastRequest(tag, registry.width, registry.height));
                }
                request.load(new AdModelCallback(media, vast, data));
            }

            @Override
            public void onError(int errorCode, String cause, String description) {
                media.onError(errorCode, cause, description);
            }
        });
        // The returned task only releases the LoadTask; a VastRequest stored in the registry stays
        // there.
        return task::release;
    }

    @Override
    public VideoAdTask createVideoAdForSources(String placementId, List<TextHolder> sources, VideoAdLoadCallback callback) {
        // sources are ignored; the ad loads exactly as createVideoAd would.
        return createVideoAd(placementId, callback);
    }

    @Override
    public VideoAdTask createVideoAdForPayload(String placementId, VideoAdPayload adPayload) {
        throw new UnsupportedOperationException("rewarded videos load by unit id");
    }

    /** Hands the ad on once its video is in the asset cache; one that needs no download goes at once. */
    public static void deliver(VideoAd ad, VideoAdLoadCallback callback) {
        // A null asset counts as ready, so such an ad is delivered at once with no download.
        if (ad.asset == null || !ad.asset.needDownload) {
            callback.onLoaded(ad);
            return;
        }
        // onLoaded fires only after the download succeeds; on failure the caller gets 5005 and
        // never receives the ad.
        VideoAdItemHolder.getInstance().download(ad.getUrl(), new VideoAdItemHolder.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String url, String path) {
                callback.onLoaded(ad);
            }

            @Override
            public void onDownloadError(String url) {
                callback.onLoadError(new AdError(5005, "Video download error."));
            }
        });
    }

    /**
     * Checks the listed types in order and returns the first match's video; a VAST object's video
     * is read from its field, and any other type gives null.
     */
    static AdAsset.Video videoOf(AdObject obj) {
        if (obj instanceof RewardedVideoAdObject) return ((RewardedVideoAdObject) obj).getVideo();
        if (obj instanceof RewardedVideo1AdObject) return ((RewardedVideo1AdObject) obj).getVideo();
        if (obj instanceof RewardedVideo2Ad) return ((RewardedVideo2Ad) obj).getVideo();
        if (obj instanceof RewardedVideo3Ad) return ((RewardedVideo3Ad) obj).getVideo();
        if (obj instanceof RewardedVideo4Ad) return ((RewardedVideo4Ad) obj).getVideo();
        if (obj instanceof RewardedVideo201AdObject) return ((RewardedVideo201AdObject) obj).getVideo();
        if (obj instanceof VastVideoAdObject) return ((VastVideoAdObject) obj).video;
        return null;
    }
}
