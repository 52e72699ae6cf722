/*
 * Builds splash ad load tasks for the VideoAdFactory interface. createVideoAd and
 * createVideoAdForSources start a request through AdTaskFactory.create with the wid. Their
 * callbacks accept only valid data whose source is "ssp" and whose ad object is a splash image or
 * video. That ad is wrapped by parseSplashAd and passed to RewardedVideoLoader.deliver; any other
 * result becomes an AdError. createVideoAdForPayload instead sends a preload request parsed into
 * AppInfo and drives the payload loader from the result. Each task comes back wrapped in
 * VideoAdTaskImpl, whose cancel releases the underlying LoadTask.
 */
package com.fenreria.sdk.splash;

import android.text.TextUtils;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdTaskFactory;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.AppInfo;
import com.fenreria.sdk.CommonParams;
import com.fenreria.sdk.GsonParser;
import com.fenreria.sdk.LoadCallback;
import com.fenreria.sdk.LoadTask;
import com.fenreria.sdk.SplashImgAdObject;
import com.fenreria.sdk.SplashVideoAdObject;
import com.fenreria.sdk.TextHolder;
import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.core.videoad.VideoAdLoadCallback;
import com.fenreria.sdk.core.videoad.VideoAdFactory;
import com.fenreria.sdk.core.videoad.VideoAdPayload;
import com.fenreria.sdk.core.videoad.VideoAdTask;
import com.fenreria.sdk.core.videoad.VideoPayloadLoader;
import com.fenreria.sdk.rewardedvideo.RewardedVideoLoader;

import java.util.List;
import java.util.Objects;

public class SplashAdLoader implements VideoAdFactory {
    // Wraps a splash image or video ad object into a VideoAd; other ad object types yield null.
    public static VideoAd parseSplashAd(AdvertData bean) {
        // Stays null when adObject is neither splash type, and both load callbacks treat a null
        // result as malformed data.
        VideoAd res = null;
        if (bean.adObject instanceof SplashImgAdObject) {
            SplashImgAdObject splashImgAdObject = (SplashImgAdObject) bean.adObject;
            AdAsset.Images images = splashImgAdObject.getImages();
            res = new VideoAd(bean, images);
        } else if (bean.adObject instanceof SplashVideoAdObject) {
            SplashVideoAdObject videoAdObject = (SplashVideoAdObject) bean.adObject;
            AdAsset.Video video = videoAdObject.getVideo();
            res = new VideoAd(bean, video);
        }
        return res;
    }

    /**
     * Both callback paths cast payload to VideoPayloadLoader, so callers must pass that type or
     * the cast throws.
     */
    @Override
    public VideoAdTask createVideoAdForPayload(String wid, final VideoAdPayload payload) {
        LoadCallback<AppInfo> callback = new LoadCallback<AppInfo>() {
            @Override
            public void onSuccess(AppInfo bean) {
                // A null AppInfo throws here instead of starting the load. Otherwise only the fact
                // of success is used, and the AppInfo fields are not read.
                Objects.requireNonNull(bean);
                ((VideoPayloadLoader) payload).load(null, null);
            }

            @Override
            public void onError(int error, String msg, String redirect) {
                AdError err;
                // Error mapping: -1000 becomes 5003 with the raw code in the message. A positive
                // code such as 404 passes through with the server message. Zero and other negative
                // codes become 5005.
                if (error == -1000) {
                    err = new AdError(5003, "Request Error: " + error);
                } else if (error > 0) {
                    err = new AdError(error, msg);
                } else {
                    err = new AdError(5005, "Request Error: " + error);
                }
                ((VideoPayloadLoader) payload).onError(err);
            }
        };
        CommonParams commonParams = new CommonParams("https://apia.adnetwork.example/advert/preload");
        // wid is added only when it parses as an integer. A value like "abc" is swallowed by the
        // empty catch, so the request goes out without wid. A null or empty wid is skipped before
        // parsing.
        if (!TextUtils.isEmpty(wid)) {
            try {
                Integer aid = Integer.parseInt(wid);
                commonParams.params.put("wid", aid);
            } catch (Exception e) {
            }
        }
        // The params map is flattened to strings for the request, and the response body is parsed
        // into AppInfo before it reaches callback.
        LoadTask task = AdTaskFactory.get(commonParams.url, commonParams.toStringMap(), new GsonParser<>(AppInfo.class), callback);
        return new VideoAdTaskImpl(task);
    }

    @Override
    public VideoAdTask createVideoAd(String wid, final VideoAdLoadCallback callback) {
        LoadCallback<AdvertData> spsCallback = new LoadCallback<AdvertData>() {
            @Override
            public void onSuccess(AdvertData bean) {
                AdError error = null;
                VideoAd ad = null;
                // Three different failures share one error: missing or invalid data, a source
                // other than "ssp", and an ssp ad object that is neither splash image nor video.
                if (bean == null || !bean.isValid()) {
                    error = new AdError(5003, "Data format is not standardized");
                } else {
                    if ("ssp".equals(bean.source)) {
                        ad = parseSplashAd(bean);
                        if (ad == null) {
                            error = new AdError(5003, "Data format is not standardized");
                        }
                    } else {
                        error = new AdError(5003, "Data format is not standardized");
                    }
                }
                // Each response ends in exactly one of deliver or onLoadError, so the caller hears
                // once per request.
                if (error == null) {
                    RewardedVideoLoader.deliver(ad, callback);
                } else {
                    callback.onLoadError(error);
                }
            }

            @Override
            public void onError(int error, String msg, String redirect) {
                AdError err;
                // Same mapping as the preload callback: -1000 gives 5003, positive codes keep msg,
                // and everything else gives 5005.
                if (error == -1000) {
                    err = new AdError(5003, "Request Error: " + error);
                } else if (error > 0) {
                    err = new AdError(error, msg);
                } else {
                    err = new AdError(5005, "Request Error: " + error);
                }
                callback.onLoadError(err);
            }
        };
        LoadTask task = AdTaskFactory.create(wid, spsCallback);
        return new VideoAdTaskImpl(task);
    }

    /**
     * The validation and error mapping here match createVideoAd line for line, so a change to one
     * should be made in both.
     */
    @Override
    public VideoAdTask createVideoAdForSources(String wid, List<TextHolder> sources, final VideoAdLoadCallback callback) {
        LoadCallback<AdvertData> spsCallback = new LoadCallback<AdvertData>() {
            @Override
            public void onSuccess(AdvertData bean) {
                AdError error = null;
                VideoAd ad = null;
                if (bean == null || !bean.isValid()) {
                    error = new AdError(5003, "Data format is not standardized");
                } else {
                    if ("ssp".equals(bean.source)) {
                        ad = parseSplashAd(bean);
                        if (ad == null) {
                            error = new AdError(5003, "Data format is not standardized");
                        }
                    } else {
                        error = new AdError(5003, "Data format is not standardized");
                    }
                }
                if (error == null) {
                    RewardedVideoLoader.deliver(ad, callback);
                } else {
                    callback.onLoadError(error);
                }
            }

            @Override
            public void onError(int error, String msg, String redirect) {
                AdError err;
                if (error == -1000) {
                    err = new AdError(5003, "Request Error: " + error);
                } else if (error > 0) {
                    err = new AdError(error, msg);
                } else {
                    err = new AdError(5005, "Request Error: " + error);
                }
                callback.onLoadError(err);
            }
        };
        LoadTask task = AdTaskFactory.create(wid, spsCallback);
        return new VideoAdTaskImpl(task);
    }

    /**
     * Adapts a LoadTask to VideoAdTask, so callers can cancel the request without handling the
     * task itself.
     */
    public static class VideoAdTaskImpl implements VideoAdTask {
        public final LoadTask task;

        public VideoAdTaskImpl(LoadTask task) {
            this.task = task;
        }

        @Override
        public void cancel() {
            // Cancelling releases the underlying request task.
            task.release();
        }
    }
}
