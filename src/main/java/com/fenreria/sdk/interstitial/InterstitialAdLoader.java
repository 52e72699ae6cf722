/*
 * Loads one interstitial for a placement and shows it in a full-screen activity, passing load,
 * display, click and hide events to a mediation listener and timing stats to StatsReporter. loadAd
 * checks the placement against remote config and calls requestLoad. requestLoad sets the loading
 * flag, starts a 120-second timer, and either starts SDK init with a retry ticker or registers
 * videoLoadListener with the shared ad manager. The loading flag and the videoAd field gate every
 * callback: load results are dropped unless a load is running, and display events are dropped
 * unless they concern the held ad. showAd puts adId into tracker URLs, picks a context, builds the
 * intent and starts a VideoPlayer; destroy detaches everything.
 */
package com.fenreria.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenreria.mediation.max.FenreRiaMediationAdapter;
import com.fenreria.sdk.AdConfig;
import com.fenreria.sdk.AdInfo;
import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.AssetCache;
import com.fenreria.sdk.BaseEvent;
import com.fenreria.sdk.InterstitialPlayEvent;
import com.fenreria.sdk.InterstitialResponse;
import com.fenreria.sdk.LoadResponse;
import com.fenreria.sdk.StatsReporter;
import com.fenreria.sdk.TimeoutConsumer;
import com.fenreria.sdk.core.ActivityLifecycleTracker;
import com.fenreria.sdk.core.AdLog;
import com.fenreria.sdk.core.AdObjectMarker;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.sdk.core.RemoteConfig;
import com.fenreria.sdk.core.Ticker;
import com.fenreria.sdk.core.TrackerManager;
import com.fenreria.sdk.core.VideoAdError;
import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.core.videoad.VideoPlayer;
import com.fenreria.sdk.core.videoad.VideoAdEventListener;
import com.fenreria.sdk.core.videoad.VideoAdLoadCallback;
import com.fenreria.sdk.rewardedvideo.AdError;
import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Loads and shows one interstitial for a single placement and forwards its events to the mediation
 * listener. Every listener call casts to FenreRiaMediationAdapter.InterstitialListener, so any other
 * Listener type fails with ClassCastException.
 */
public class InterstitialAdLoader implements InterstitialAdapter, AdObjectMarker {

    /**
     * Log tag passed to AdLog for this class's messages.
     */
    private static final String TAG = "InterstitialAd";

    /**
     * Checked against remote config in loadAd, used as the key for ad manager registration, and
     * attached to every load and display stats event.
     */
    public final String placementId;

    /**
     * The loaded ad; non-null is what isAdLoaded means. Only onLoaded sets it; requestLoad,
     * onShowError, onClose and destroy clear it.
     */
    public VideoAd videoAd;

    /**
     * True from requestLoad until onLoaded, onLoadError or destroy; load callbacks and the retry
     * ticker do nothing while it is false.
     */
    public boolean loading = false;

    /**
     * Replaced on every successful showAd after the previous one is unregistered; onClose,
     * onShowError and destroy unregister it.
     */
    public VideoPlayer videoAdController;

    /** Interstitial load and display listener. */
    public Listener listener;

    /**
     * Set only when loadAd begins a fresh load, so repeated loadAd calls and timeout retries keep
     * the first start; zero means never set, and duration reporting is skipped.
     */
    public long loadStartTime;

    /**
     * Set at each showAd call; zero skips display duration reporting.
     */
    public long showStartTime;

    /**
     * Handle of the running 120-second timer, or null when none is pending.
     */
    public io.reactivex.disposables.Disposable timeoutDisposable;

    public InterstitialAdLoader(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Does not check readiness, and stays true while the ad is on screen until onClose or
     * onShowError clears videoAd; showAd checks isReady separately.
     */
    public boolean isAdLoaded() {
        return videoAd != null;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void loadAd() {
        // The start time is taken before the config check, so a refused placement still reports a
        // load failure with a duration near zero.
        if (!loading) this.loadStartTime = System.currentTimeMillis();
        AdConfig.AdUnitIds adUnitIds = RemoteConfig.Holder.INSTANCE.adUnitIds;
        // A null adUnitIds lets the load go ahead; the load is refused only when config is present
        // and does not list this placement.
        if (adUnitIds != null && !adUnitIds.isInterstitialWid(placementId)) {
            AdError error = AdError.WID_NOT_CONFIGURED;
            AdLog.log(TAG, "loadAd fail: " + error);
            notifyLoadFailed(error);
            return;
        }

        // A second loadAd during a load changes nothing. The running request is kept.
        if (!loading) {
            requestLoad();
        } else {
            AdLog.log(TAG, "loadAd, is loading, skip.");
        }
    }

    /**
     * Registered in requestLoad and removed with this same instance. Both callbacks drop a result
     * when an ad is already held or no load is running, for example a late result after destroy.
     */
    public final VideoAdLoadCallback videoLoadListener = new VideoAdLoadCallback() {
        @Override
        public void onLoaded(VideoAd videoAd) {
            if (isAdLoaded()) {
                return;
            }

            if (!loading) {
                return;
            }

            // Loading, the timer, the ticker and the manager registration are all cleared before
            // the listener is told, so a later retry or a second result cannot deliver the load
            // again.
            loading = false;
            cancelTimeout();
            InterstitialAdLoader.this.videoAd = videoAd;
            // Routes this ad's display events to videoAdEventListener.
            videoAd.listener = videoAdEventListener;
            FenreriaSdk.Holder.INSTANCE.tickers.remove(timeoutListener);
            VideoAdHolder.InstanceHolder.instance.adManager.removeListener(placementId, videoLoadListener);

            if (listener != null) {
                ((FenreRiaMediationAdapter.InterstitialListener) listener).maxListener.onInterstitialAdLoaded();
            }
            // The duration is measured from the loadAd that started this load, including timeout
            // retries. For example, a start at 1000 ms and a load at 3500 ms report 2500 ms.
            if (loadStartTime > 0) {
                long duration = System.currentTimeMillis() - loadStartTime;
                LoadResponse.LoadResult result = new LoadResponse.LoadResult(true, 0, null, duration);
                StatsReporter.enqueue(new BaseEvent[]{new LoadResponse(placementId, result)});
            }
        }

        @Override
        public void onLoadError(VideoAdError error) {
            if (isAdLoaded()) {
                return;
            }

            if (!loading) {
                return;
            }

            loading = false;
            cancelTimeout();
            FenreriaSdk.Holder.INSTANCE.tickers.remove(timeoutListener);
            VideoAdHolder.InstanceHolder.instance.adManager.removeListener(placementId, videoLoadListener);

            // Wraps the VideoAdError so it reaches the listener and stats in the same code and
            // message form as other load failures.
            notifyLoadFailed(new AdError(error));
        }
    };

    /**
     * Each handler except onShowCompleted returns early unless an ad is held and the event's ad is
     * that same instance, so events from an ad replaced by a reload are dropped.
     */
    public final VideoAdEventListener videoAdEventListener = new VideoAdEventListener() {

        @Override
        public void onShowCompleted(VideoAd videoAd) {
            if (!isAdLoaded()) {
                return;
            }
            VideoAd currentAd = InterstitialAdLoader.this.videoAd;
        }

        @Override
        public void onClick(VideoAd videoAd) {
            if (!isAdLoaded()) {
                return;
            }

            if (InterstitialAdLoader.this.videoAd != videoAd) {
                return;
            }

            if (listener != null) {
                ((FenreRiaMediationAdapter.InterstitialListener) listener).maxListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onShowError(VideoAd videoAd, VideoAdError error) {
            if (!isAdLoaded()) {
                return;
            }

            if (InterstitialAdLoader.this.videoAd != videoAd) {
                return;
            }

            Objects.toString(error);
            // Clearing videoAd first makes isAdLoaded false, so any later event for this ad is
            // ignored by the checks above.
            InterstitialAdLoader.this.videoAd = null;
            videoAdController.unregister();

            notifyDisplayFailed(new AdError(error));
        }

        @Override
        public void onShowed(VideoAd videoAd) {
            if (!isAdLoaded()) {
                return;
            }

            if (InterstitialAdLoader.this.videoAd != videoAd) {
                return;
            }


            if(listener != null){
                ((FenreRiaMediationAdapter.InterstitialListener) listener).maxListener.onInterstitialAdDisplayed();
            }
            // Display duration runs from the showAd call to this event; for example, a show at
            // 10000 ms and this callback at 10800 ms report 800 ms.
            if (showStartTime > 0) {
                long duration = System.currentTimeMillis() - showStartTime;
                InterstitialResponse.Result result = new InterstitialResponse.Result(true, 0, null, duration);
                StatsReporter.enqueue(new BaseEvent[]{new InterstitialResponse(placementId, result)});
            }
        }

        @Override
        public void onClose(VideoAd videoAd) {
            if (!isAdLoaded()) {
                return;
            }

            if (InterstitialAdLoader.this.videoAd != videoAd) {
                return;
            }

            // After the ad closes nothing is held, so the next showAd fails with 5003 until
            // another load completes.
            InterstitialAdLoader.this.videoAd = null;
            videoAdController.unregister();
            if (listener != null) {
                ((FenreRiaMediationAdapter.InterstitialListener) listener).maxListener.onInterstitialAdHidden();
            }
        }
    };

    /**
     * Added through sdk.addTicker only when the SDK was not yet initialized. Each call during a
     * load restarts the timer and re-runs requestLoad, which registers with the ad manager once
     * the SDK reports initialized and otherwise calls init and adds this ticker again.
     */
    public final Ticker timeoutListener = () -> {
        if (!loading) {
            return;
        }
        cancelTimeout();
        requestLoad();
    };

    /**
     * Refuses with code 5009 while the held ad is showing, because clearing videoAd then would cut
     * off its display events.
     */
    public final void requestLoad() {
        //Intersti仍然在播放
        if (videoAd != null && videoAd.showing) {
            AdError error = new AdError(5009,
                                        "Video is showing");
            notifyLoadFailed(error);
            return;
        }
        // A loaded but unshown ad is dropped, so isAdLoaded is false until the new result arrives
        // and onLoaded can pass its first check.
        videoAd = null;
        loading = true;

        FenreriaSdk sdk = FenreriaSdk.Holder.INSTANCE;
        // Before init the ad manager is not contacted; the load goes on only when timeoutListener
        // is invoked.
        if (!sdk.initialized) {
            sdk.init();
            startTimeout();
            sdk.addTicker(timeoutListener);
            return;
        }

        startTimeout();
        VideoAdHolder.InstanceHolder.instance.adManager.addListener(placementId, videoLoadListener);
    }

    /**
     * Passes the same code and message to the mediation listener as a MaxAdapterError, then
     * reports a failed load timed from loadStartTime, e.g. start 1000 ms, failure 1400 ms gives
     * 400 ms.
     */
    public void notifyLoadFailed(AdError error) {
        if (listener != null) {
            FenreRiaMediationAdapter.InterstitialListener interstitialListener = (FenreRiaMediationAdapter.InterstitialListener) listener;
            Objects.toString(error);
            interstitialListener.maxListener.onInterstitialAdLoadFailed(new MaxAdapterError(error.code, error.message));
        }
        if (loadStartTime > 0) {
            long duration = System.currentTimeMillis() - loadStartTime;
            LoadResponse.LoadResult result = new LoadResponse.LoadResult(false, error.code, error.message, duration);
            StatsReporter.enqueue(new BaseEvent[]{new LoadResponse(placementId, result)});
        }
    }

    public final void startTimeout() {
        // Any earlier timer is disposed first so at most one is pending; after 120 seconds
        // TimeoutConsumer receives this loader on the main thread.
        cancelTimeout();
        timeoutDisposable = io.reactivex.Observable.timer(120L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TimeoutConsumer(this));
    }

    public final void cancelTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    @Override
    public void destroy() {
        // The listener is cleared first so no mediation callback can reach it afterwards; after
        // destroy, loading is false, so loadAd can start again, but a listener must be set again
        // to get results.
        listener = null;
        videoAd = null;
        VideoAdHolder.InstanceHolder.instance.adManager.removeListener(placementId, videoLoadListener);
        if (videoAdController != null) {
            videoAdController.unregister();
        }
        cancelTimeout();
        FenreriaSdk.Holder.INSTANCE.tickers.remove(timeoutListener);
        loading = false;
    }

    @Override
    public void showAd(String adId) {
        // Set before the checks, so failures below are timed as well.
        this.showStartTime = System.currentTimeMillis();
        AdError error;
        // Each failed check sets error and breaks to the single notifyDisplayFailed call at the
        // end; only a launched activity returns early.
        do {
            if (!FenreriaSdk.Holder.INSTANCE.initialized) {
                error = AdError.NOT_INITIALIZED;
                break;
            }

            // A static flag shared by all loaders; showAd sets it true just before launch, and
            // while it is true every showAd is refused with 5009.
            if (VideoPlayer.isClosed()) {
                error = new AdError(5009,
                                    "Ad is already showing.");
                break;
            }

            if (!isAdLoaded()) {
                error = new AdError(5003, "Ad is not loaded.");
                break;
            }

            if (!videoAd.isReady()) {
                error = AdError.NOT_READY;
                break;
            }

            // Every occurrence of the placeholder in the entry-play URL, impression and click
            // tracker URLs and the landing link is replaced by the trimmed adId, in place on the
            // ad's data; adId " 42 " becomes "42". Because the data is changed in place, a later
            // showAd of the same ad finds no placeholder left.
            if (!TextUtils.isEmpty(adId) && videoAd != null) {
                AdvertData advertData = videoAd.advertData;
                if (advertData != null) {
                    AdvertData.EntryStat entryStat = advertData.entryStat;
                    if (entryStat != null) {
                        adId = adId.trim();
                        String entryPlay = entryStat.getEntryPlay();
                        if (entryPlay != null) {
                            entryPlay = entryPlay.replace("XB_ENTRY_ID", adId);
                            entryStat.setEntryPlay(entryPlay);
                        }

                        AdvertData.ImpTracker[] impTrackers = advertData.impTrackers;
                        if (impTrackers != null) {
                            for (AdvertData.ImpTracker impTracker : impTrackers) {
                                String[] trackers = impTracker.getUrls();
                                if (trackers != null) {
                                    for (int j = 0; j < trackers.length; j++) {
                                        if (trackers[j] != null) {
                                            trackers[j] = trackers[j].replace("XB_ENTRY_ID", adId);
                                        }
                                    }
                                }
                            }
                        }

                        String[] clickUrls = advertData.clickTrackers;
                        if (clickUrls != null) {
                            for (int j = 0; j < clickUrls.length; j++) {
                                if (clickUrls[j] != null) {
                                    clickUrls[j] = clickUrls[j].replace("XB_ENTRY_ID", adId);
                                }
                            }
                        }

                        AdObject adObject = advertData.adObject;
                        if (adObject != null && adObject.getLink() != null) {
                            String h5Url = adObject.getLink().getUrl();
                            if (h5Url != null) {
                                h5Url = h5Url.replace("XB_ENTRY_ID", adId);
                                adObject.getLink().setUrl(h5Url);
                            }
                        }
                    }
                }
            }

            // The entry-play tracker fires here, before the context and adObject checks, so it is
            // reported even when the show then fails.
            AdvertData advertData = videoAd.advertData;
            AdvertData.EntryStat entryStat = advertData.entryStat;
            if (entryStat != null && !TextUtils.isEmpty(entryStat.getEntryPlay())) {
                TrackerManager.getInstance().reportTrackers(
                    new String[]{advertData.entryStat.getEntryPlay()});
            }

            FenreriaSdk sdk = FenreriaSdk.Holder.INSTANCE;
            Context context = sdk.getContext();
            if (context == null) {
                error = new AdError(5003,
                                    "Sdk initialize error, context is null.");
                break;
            }

            // Prefer a live activity over the application context.
            WeakReference<Activity> activityRef = ActivityHolder.activityRef;
            // Both weak references may already be cleared, so each get result is checked, and the
            // SDK context stays in use if neither yields an activity.
            Context activity = activityRef == null ? null : activityRef.get();
            if (activity == null) {
                ActivityLifecycleTracker tracker = sdk.activityTracker;
                if (tracker != null) {
                    WeakReference<Activity> trackedRef = tracker.currentActivity;
                    activity = trackedRef != null ? trackedRef.get() : null;
                }
            }
            if (activity != null) {
                context = activity;
            }

            if (videoAd.advertData.adObject == null) {
                error = AdError.SHOW_FAILED;
                break;
            }

            // The remotely configured orientation goes into the intent for the show activity.
            int requestedOrientation = RemoteConfig.Holder.INSTANCE.orientation;

            AdAsset.Video videoAsset = videoAd.asset;
            String videoUri = null;
            String adType = videoAd.getId();
            Intent intent = null;

            // With a video asset, an intent is built only when the asset URL has a file in
            // AssetCache, so an uncached video ends in SHOW_FAILED; without an asset, the ad id is
            // passed as both type and cover with a null video URI.
            if (videoAsset != null) {
                File file =
                    AssetCache.getInstance(context).getFile(videoAsset.getUrl());
                String videoCover = videoAsset.getCover();
                if (file != null) {
                    intent = InterstitialShowActivity.createIntent(
                            context, adType, Uri.fromFile(file).toString(),
                            videoCover, requestedOrientation,
                            (AdInfo) videoAd.advertData, null);
                }
            } else if (adType != null) {
                intent = InterstitialShowActivity.createIntent(
                        context, adType, videoUri, adType,
                        requestedOrientation, (AdInfo) videoAd.advertData,
                        null);
            }

            if (intent != null) {
                // Marking the ad showing makes requestLoad refuse reloads, and the static flag
                // blocks other shows until something resets it.
                videoAd.showing = true;
                VideoPlayer.setClosed(true);
                //完全关闭
                if (videoAdController != null) {
                    videoAdController.unregister();
                }
                // The controller is built on the application context so it does not hold the
                // activity chosen above.
                videoAdController = new VideoPlayer(context.getApplicationContext(), videoAd);
                videoAdController.start();

                // The play event is queued before the activity starts, so it is recorded even if
                // startActivity throws.
                StatsReporter.enqueue(new BaseEvent[]{new InterstitialPlayEvent(true, advertData.source, null, advertData.sid)});

                // Needed because context may be the application context, which can start an
                // activity only in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } else {
                error = AdError.SHOW_FAILED;
            }
        } while (false);

        notifyDisplayFailed(error);
    }

    /**
     * Mirrors notifyLoadFailed for display failures, using the same code and message and timing
     * from showStartTime.
     */
    public void notifyDisplayFailed(AdError error) {
        if (listener != null) {
            FenreRiaMediationAdapter.InterstitialListener interstitialListener = (FenreRiaMediationAdapter.InterstitialListener) listener;
            Objects.toString(error);
            interstitialListener.maxListener.onInterstitialAdDisplayFailed(new MaxAdapterError(error.code, error.message));
        }
        // Checks that fail at once report a duration near zero, since showStartTime was set at the
        // start of the same showAd call.
        if (showStartTime > 0) {
            long duration = System.currentTimeMillis() - showStartTime;
            InterstitialResponse.Result result = new InterstitialResponse.Result(false, error.code, error.message, duration);
            StatsReporter.enqueue(new BaseEvent[]{new InterstitialResponse(placementId, result)});
        }
    }
}
