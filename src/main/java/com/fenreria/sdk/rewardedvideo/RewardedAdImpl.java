/*
 * Manages one rewarded video placement through loading, showing and closing, and sends each
 * outcome both to an optional listener and to StatsReporter as timing stats. load() checks the
 * unit id against remote config, then doLoad() either registers loadListener with the shared
 * loader or starts SDK initialization and waits for a ticker to retry. A 120-second timer turns a
 * load with no answer into a timeout error. The held VideoAd in currentAd defines the loaded
 * state, and showListener reacts only to events from that same ad, clearing it when it closes or
 * fails to show. showAd() checks readiness, writes the caller's entry id into the ad's tracking
 * URLs, resolves a cached file or a remote URL, and launches the player activity.
 */
package com.fenreria.sdk.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.AssetCache;
import com.fenreria.sdk.RewardRequest;
import com.fenreria.sdk.BaseEvent;
import com.fenreria.sdk.RewardVideoPlayEvent;
import com.fenreria.sdk.StatsReporter;
import com.fenreria.sdk.RewardedVideo1AdObject;
import com.fenreria.sdk.RewardedVideo2Ad;
import com.fenreria.sdk.RewardedVideo3Ad;
import com.fenreria.sdk.RewardedVideo4Ad;
import com.fenreria.sdk.RewardedVideo201AdObject;
import com.fenreria.sdk.RewardedVideoAdObject;
import com.fenreria.sdk.VastVideoAdObject;
import com.fenreria.sdk.WebVideoAdObject;
import com.fenreria.sdk.AdConfig;
import com.fenreria.sdk.RewardedVideoLoadEvent;
import com.fenreria.sdk.core.ActivityLifecycleTracker;
import com.fenreria.sdk.core.AdLog;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.sdk.core.RemoteConfig;
import com.fenreria.sdk.core.Ticker;
import com.fenreria.sdk.core.TrackerManager;
import com.fenreria.sdk.core.VideoAdError;
import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.core.videoad.VideoAdEventListener;
import com.fenreria.sdk.core.videoad.VideoAdLoadCallback;
import com.fenreria.sdk.core.videoad.VideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class RewardedAdImpl implements RewardedAd {
    /**
     * The reference is final, but its unitId can change through setUnitId, and every later load,
     * listener registration and stats event uses the new value.
     */
    public final AdPlacement placement;
    public RewardedVideoListener listener;

    /**
     * A non-null value is the only test for being loaded, so clearing it (on reload, close, show
     * error or destroy) makes the ad unloaded.
     */
    public VideoAd currentAd;
    /**
     * True from doLoad() until the first load result, timeout or destroy; late load callbacks are
     * ignored once it is false.
     */
    public boolean loading = false;

    // Track timing for stats reporting
    public long loadStartTime;
    public long showStartTime;

    /**
     * Holds the pending 120-second timeout so that a load result, a retry or destroy can cancel it
     * before it fires.
     */
    public Disposable timeoutDisposable;

    public final VideoAdLoadCallback loadListener = new VideoAdLoadCallback() {
        @Override
        public void onLoaded(VideoAd ad) {
            // Drops results that arrive after an ad is already held or after the load was ended by
            // a timeout, an error or destroy.
            if (isLoaded()) return;
            if (!loading) return;
            loading = false;
            // Cancelling the timer here stops it from reporting a timeout after a successful load.
            cancelTimeout();
            currentAd = ad;
            // Routes the ad's later click, show, reward and close events through showListener,
            // which checks that they come from this ad.
            currentAd.listener = showListener;

            // The ticker and loader registration serve only this load, so both are removed once it
            // finishes.
            FenreriaSdk.Holder.INSTANCE.tickers.remove(tickListener);
            VideoLoaderRegistry.Holder.INSTANCE.loader.removeListener(placement.unitId, loadListener);
            if (listener != null) {
                listener.onAdLoaded(placement);
            }
            // Report rewarded video load success stats
            if (placement != null && loadStartTime > 0) {
                long loadTimeMs = System.currentTimeMillis() - loadStartTime;
                RewardedVideoLoadEvent.LoadResult loadResult =
                        new RewardedVideoLoadEvent.LoadResult(true, 0, null, loadTimeMs);
                StatsReporter.persist(new BaseEvent[]{
                        new RewardedVideoLoadEvent(placement.unitId, loadResult)
                });
            }
        }

        @Override
        public void onLoadError(VideoAdError error) {
            // Uses the same guards as onLoaded, so a timeout that fires after success, or a loader
            // error after destroy, is ignored.
            if (isLoaded()) return;
            if (!loading) return;
            loading = false;
            cancelTimeout();
            FenreriaSdk.Holder.INSTANCE.tickers.remove(tickListener);
            VideoLoaderRegistry.Holder.INSTANCE.loader.removeListener(placement.unitId, loadListener);
            reportLoadFailed(new AdError(error));
        }
    };

    public final VideoAdEventListener showListener = new VideoAdEventListener() {
        @Override
        public void onClick(VideoAd ad) {
            // Events from a previously held ad are dropped after a reload, because both checks
            // require the sender to be the current ad.
            if (!isLoaded()) return;
            if (currentAd!= ad) return;
            if (listener != null) {
                listener.onAdClicked(placement);
            }
        }

        @Override
        public void onShowed(VideoAd ad) {
            if (!isLoaded()) return;
            if (currentAd!= ad) return;
            if (listener != null) {
                listener.onAdShown(placement);
            }
        }

        @Override
        public void onShowError(VideoAd ad, VideoAdError error) {
            if (!isLoaded()) return;
            if (currentAd!= ad) return;
            // -
            Objects.toString(error);
            // Clearing the ad after a failed show means the caller has to load again before the
            // next show.
            currentAd = null;
            videoPlayer.unregister();
            reportShowFailed(new AdError(error));
        }

        @Override
        public void onShowCompleted(VideoAd ad) {
            // Grants the reward without clearing the ad; only onClose or onShowError ends the
            // show.
            if (!isLoaded()) return;
            if (currentAd!= ad) return;
            if (listener != null) {
                listener.onAdRewarded(placement);
            }
            // Report rewarded video play success stats
            if (placement != null && showStartTime > 0) {
                long watchTimeMs = System.currentTimeMillis() - showStartTime;
                com.fenreria.sdk.RewardRequest.RewardResult rewardResult =
                        new com.fenreria.sdk.RewardRequest.RewardResult(true, 0, null, watchTimeMs);
                StatsReporter.persist(new BaseEvent[]{
                        new com.fenreria.sdk.RewardRequest(placement.unitId, rewardResult)
                });
            }
        }

        @Override
        public void onClose(VideoAd ad) {
            if (!isLoaded()) return;
            if (currentAd!= ad) return;
            // Clearing the ad here makes isLoaded() and isReady() return false until the next
            // successful load.
            currentAd = null;
            videoPlayer.unregister();
            if (listener != null) {
                listener.onAdClosed(placement);
            }
        }
    };

    /**
     * Created anew for each successful show and unregistered on close, show error, destroy or
     * before a replacement player.
     */
    public VideoPlayer videoPlayer;

    public RewardedAdImpl(String unitId) {
        this.placement = new AdPlacement(unitId);
    }

    /**
     * Only reports whether an ad is held; isReady() also checks the ad and the global player flag.
     */
    public boolean isLoaded() {
        return currentAd != null;
    }

    @Override
    public void setListener(RewardedVideoListener adListener) {
        this.listener = adListener;
    }

    @Override
    public void setUnitId(String unitId) {
        placement.unitId = unitId;
    }

    @Override
    public void destroy() {
        // The listener is cleared first so nothing is reported back while the rest is torn down;
        // clearing loading and currentAd then makes later load callbacks fall through their
        // guards.
        listener = null;
        currentAd = null;
        VideoLoaderRegistry.Holder.INSTANCE.loader.removeListener(placement.unitId, loadListener);
        if (videoPlayer != null) {
            videoPlayer.unregister();
        }
        cancelTimeout();
        FenreriaSdk.Holder.INSTANCE.tickers.remove(tickListener);
        loading = false;
    }

    @Override
    public boolean isReady() {
        // Needs a held ad that reports itself ready and the global VideoPlayer flag unset, which
        // showAd() sets when it starts a video.
        return isLoaded() && currentAd.isReady() && !VideoPlayer.isClosed();
    }

    @Override
    public synchronized void load() {
        // Record load start time for stats
        if (!loading) loadStartTime = System.currentTimeMillis();

        AdConfig.AdUnitIds unitIds = RemoteConfig.Holder.INSTANCE.adUnitIds;
        // When no unit ids are configured, every unit id is accepted.
        if (unitIds != null && !unitIds.isRewardedVideoWid(placement.unitId)) {
            AdError error = AdError.INVALID_UNIT_ID;
            AdLog.log("RewardedVideoAd", "loadAd fail: " + error);
            reportLoadFailed(error);
            return;
        }
        // If we have a load task in progress, no need to
        // request again
        if (RewardedAdImpl.this.loading) {
            AdLog.log("RewardedVideoAd", "loadAd, is loading, skip.");
            return;
        }
        doLoad();
    }

    /**
     * Runs both from load() and from the ticker once the SDK becomes ready, so it must work for a
     * first request and for a retry.
     */
    public final void doLoad() {
        // An ad that is playing cannot be replaced; the caller gets error 5009 instead.
        if (currentAd != null && currentAd.showing) {
            reportLoadFailed(new AdError(5009, "Video is showing"));
            return;
        }
        // Any loaded but unshown ad is dropped here, so calling load() again always fetches a
        // fresh one.
        currentAd = null;
        loading = true;
        // With the SDK ready, the result comes through loadListener; otherwise initialization
        // starts and tickListener retries doLoad() on a later tick while loading is still set.
        if (FenreriaSdk.Holder.INSTANCE.initialized) {
            startTimeout();
            VideoLoaderRegistry.Holder.INSTANCE.loader.addListener(placement.unitId, loadListener);
        } else {
            FenreriaSdk.Holder.INSTANCE.init();
            startTimeout();
            FenreriaSdk.Holder.INSTANCE.addTicker(tickListener);
        }
    }

    public final void startTimeout() {
        cancelTimeout();
        // The timer delivers on the main thread and passes AdError.TIMEOUT into loadListener,
        // whose guards ignore it if a result already arrived.
        timeoutDisposable = Observable.timer(120L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> loadListener.onLoadError(AdError.TIMEOUT),
                        Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }

    public final Ticker tickListener = new Ticker() {
        @Override
        public void tick() {
            // A tick after the load has finished or been destroyed does nothing.
            if (!loading) return;
            // doLoad() starts a new timer anyway, so the old one is cancelled first.
            cancelTimeout();
            doLoad();
        }
    };

    /**
     * Safe to call repeatedly; disposing and clearing the field means a second call does nothing.
     */
    public final void cancelTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    /**
     * Checks run in order and the first failure wins: SDK not initialized, the global player flag
     * set (5009), no ad held (5003), then the ad not ready.
     */
    @Override
    public void showAd(String rewardedVideoId) {
        // Record show start time for stats
        showStartTime = System.currentTimeMillis();

        AdError error;
        if (!FenreriaSdk.Holder.INSTANCE.initialized) {
            error = AdError.NOT_INITIALIZED;
        } else if (VideoPlayer.isClosed()) {
            error = new AdError(5009, "Ad is already showing.");
        } else if (!isLoaded()) {
            error = new AdError(5003, "Ad is not loaded.");
        } else if (!currentAd.isReady()) {
            error = AdError.NOT_READY;
        } else {
            // A blank or null id leaves the ad's URLs unchanged; otherwise the trimmed id replaces
            // the XB_ENTRY_ID token in the entry-play URL, impression and click tracker URLs and
            // the link URL.
            if (!TextUtils.isEmpty(rewardedVideoId) && currentAd != null) {
                AdvertData ad = currentAd.advertData;
                if (ad != null && ad.entryStat != null) {
                        String entryId = rewardedVideoId.trim();
                        String entryPlay = ad.entryStat.getEntryPlay();
                        if (entryPlay != null) {
                            ad.entryStat.setEntryPlay(entryPlay.replace("XB_ENTRY_ID", entryId));
                        }
                        
                        AdvertData.ImpTracker[] impTrackers = ad.impTrackers;
                        if (impTrackers != null) {
                            for (AdvertData.ImpTracker tracker : impTrackers) {
                                String[] urls = tracker.getUrls();
                                if (urls != null) {
                                    for (int i = 0; i < urls.length; i++) {
                                        if (urls[i] != null) {
                                            urls[i] = urls[i].replace("XB_ENTRY_ID", entryId);
                                        }
                                    }
                                }
                            }
                        }
                        
                        String[] extraUrls = ad.clickTrackers;
                        if (extraUrls != null) {
                            for (int i = 0; i < extraUrls.length; i++) {
                                if (extraUrls[i] != null) {
                                    extraUrls[i] = extraUrls[i].replace("XB_ENTRY_ID", entryId);
                                }
                            }
                        }
                        
                        // The link URL is a value from a getter, so it is written back with setUrl
                        // for the change to take effect.
                        if (ad.adObject != null && ad.adObject.getLink() != null) {
                            String linkUrl = ad.adObject.getLink().getUrl();
                            if (linkUrl != null) {
                                linkUrl = linkUrl.replace("XB_ENTRY_ID", entryId);
                                ad.adObject.getLink().setUrl(linkUrl);
                            }
                        }
                }
            }

            AdvertData adData = currentAd.advertData;
            // The entry-play tracker is sent before the context and video checks, so it is
            // reported even when the show then fails.
            if (adData.entryStat != null && !TextUtils.isEmpty(adData.entryStat.getEntryPlay())) {
                TrackerManager.getInstance().reportTrackers(new String[]{adData.entryStat.getEntryPlay()});
            }
            
            Context context = FenreriaSdk.Holder.INSTANCE.getContext();
            if (context == null) {
                error = new AdError(5003, "Sdk initialize error, context is null.");
            } else {
                // Prefers the activity stored by the wrapper, then the lifecycle tracker's current
                // activity, and falls back to the SDK context when neither is still alive.
                WeakReference<Activity> currentActivityRef = RewardedVideoAdWrapper.currentActivity;
                Activity activity = currentActivityRef == null ? null : currentActivityRef.get();
                if (activity == null) {
                    ActivityLifecycleTracker activityTracker = FenreriaSdk.Holder.INSTANCE.activityTracker;
                    if (activityTracker != null) {
                        WeakReference<Activity> lastActivityRef = activityTracker.currentActivity;
                        activity = lastActivityRef != null ? lastActivityRef.get() : null;
                    }
                }

                if (activity != null) context = activity;

                // When there is no ad object, nothing is launched and the show fails.
                if (adData.adObject == null) {
                    reportShowFailed(AdError.SHOW_FAILED);
                    return;
                }

                AdAsset.Video videoAsset = currentAd.asset;
                if (videoAsset != null) {
                    String videoUrl = videoAsset.getUrl();
                    String coverUrl = videoAsset.getCover();

                    AdObject adObject = adData.adObject;
                    // Stays 0 when the ad object is none of the listed types or has no time count;
                    // otherwise it takes the interval of that type's time count.
                    int timeCount = 0;
                    if (adObject instanceof RewardedVideoAdObject) {
                        if (((RewardedVideoAdObject) adObject).getTimeCount() != null) {
                            timeCount = ((RewardedVideoAdObject) adObject).getTimeCount().getInterval();
                        }
                    } else if (adObject instanceof RewardedVideo1AdObject) {
                        if (((RewardedVideo1AdObject) adObject).getTimeCount() != null) {
                            timeCount = ((RewardedVideo1AdObject) adObject).getTimeCount().getInterval();
                        }
                    } else if (adObject instanceof RewardedVideo2Ad) {
                        if (((RewardedVideo2Ad) adObject).getTimeCount() != null) {
                            timeCount = ((RewardedVideo2Ad) adObject).getTimeCount().getInterval();
                        }
                    } else if (adObject instanceof RewardedVideo3Ad) {
                        if (((RewardedVideo3Ad) adObject).getTimeCount() != null) {
                            timeCount = ((RewardedVideo3Ad) adObject).getTimeCount().getInterval();
                        }
                    } else if (adObject instanceof RewardedVideo4Ad) {
                        if (((RewardedVideo4Ad) adObject).getTimeCount() != null) {
                            timeCount = ((RewardedVideo4Ad) adObject).getTimeCount().getInterval();
                        }
                    } else if (adObject instanceof RewardedVideo201AdObject) {
                        if (((RewardedVideo201AdObject) adObject).getTimeCount() != null) {
                            timeCount = ((RewardedVideo201AdObject) adObject).getTimeCount().getInterval();
                        }
                    } else if (adObject instanceof VastVideoAdObject) {
                        if (((VastVideoAdObject) adObject).getTimeCount() != null) {
                            timeCount = ((VastVideoAdObject) adObject).getTimeCount().getInterval();
                        }
                    } else if (adObject instanceof WebVideoAdObject) {
                        if (((WebVideoAdObject) adObject).getTimeCount() != null) {
                            timeCount = ((WebVideoAdObject) adObject).getTimeCount().getInterval();
                        }
                    }

                    String videoPath;
                    // Assets marked for download are played from the local cache as a file URI; if
                    // the file is not cached, videoPath stays null and the show fails with
                    // NO_VIDEO.
                    if (videoAsset.needDownload) {
                        File videoFile = AssetCache.getInstance(context).getFile(videoUrl);
                        if (videoFile != null) {
                            videoPath = Uri.fromFile(videoFile).toString();
                        } else {
                            videoPath = null;
                        }
                    } else {
                        // Assets that need no download are played straight from their remote URL.
                        videoPath = videoUrl;
                    }
                    
                    // A null video asset or a missing cached file falls through to NO_VIDEO below.
                    if (videoPath != null) {
                         // show
                        Intent intent = new Intent(context, RewardedVideoCacheActivity.class);
                        intent.putExtra("extra.id", (String) null);
                        intent.putExtra("extra.from", (String) null);
                        intent.putExtra("extra.source", "sharp");
                        intent.putExtra("extra.video.url", videoUrl);
                        intent.putExtra("extra.video.path", videoPath);
                        intent.putExtra("extra.coverimg.url", coverUrl);
                        intent.putExtra("extra.timecount", timeCount);
                        intent.putExtra("extra.ad.data", adData);
                        intent.putExtra("extra.unitid", placement.unitId);
                        // Marking the ad as showing blocks doLoad() from replacing it, and setting
                        // the global flag makes further showAd() calls and isReady() fail until
                        // the flag is reset.
                        currentAd.showing = true;
                        VideoPlayer.setClosed(true);
                        // Any player left from an earlier show is unregistered before a new one
                        // takes its place.
                        if (videoPlayer != null) {
                            videoPlayer.unregister();
                        }
                        videoPlayer = new VideoPlayer(context.getApplicationContext(), currentAd);
                        videoPlayer.start();
                        // report
                        StatsReporter.persist(new BaseEvent[] {
                                new RewardVideoPlayEvent(true, adData.source, null, adData.sid)
                        });
                        // Needed because the context may be the SDK's context rather than an
                        // activity, and starting an activity from a non-activity context requires
                        // a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Returning here skips the shared failure report at the end of the method.
                        return;
                    }
                }
                error = AdError.NO_VIDEO;
            }
        }
        // Every failure branch above ends here with its own error code.
        reportShowFailed(error);
    }

    @Override
    public void show() {
        // Passing null skips the entry-id replacement, so the tracking URLs keep their token
        // unchanged.
        showAd(null);
    }

    public void reportLoadFailed(AdError error) {
        if (listener != null) {
            listener.onAdError(placement, error);
        }
        // Report rewarded video load failure stats
        if (placement != null && loadStartTime > 0) {
            long loadTimeMs = System.currentTimeMillis() - loadStartTime;
            RewardedVideoLoadEvent.LoadResult loadResult =
                    new RewardedVideoLoadEvent.LoadResult(false, error.code, error.message, loadTimeMs);
            StatsReporter.persist(new BaseEvent[]{
                    new RewardedVideoLoadEvent(placement.unitId, loadResult)
            });
        }
    }

    public void reportShowFailed(AdError error) {
        if (listener != null) {
            listener.onAdShowError(placement, error);
        }
        // Report rewarded video play failure stats
        if (placement != null && showStartTime > 0) {
            long watchTimeMs = System.currentTimeMillis() - showStartTime;
            com.fenreria.sdk.RewardRequest.RewardResult rewardResult =
                    new com.fenreria.sdk.RewardRequest.RewardResult(false, error.code, error.message, watchTimeMs);
            StatsReporter.persist(new BaseEvent[]{
                    new com.fenreria.sdk.RewardRequest(placement.unitId, rewardResult)
            });
        }
    }
}
