/*
 * Runs one splash placement through loading, showing and teardown, using a shared video ad loader.
 * loadAd checks the remote ad-unit config and skips the call if a load is already pending. load
 * then either starts core init and registers a ticker that retries, or registers videoLoadListener
 * with the loader; both paths arm a 120-second timer. The loading flag gates every result, so the
 * first of success, error or timeout clears it and unregisters the ticker and loader listener, and
 * later results are dropped. Once loaded, videoAdEventListener relays events only for the current
 * videoAd, and show posts a ShowTask after several readiness checks.
 */
package com.fenreria.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.fenreria.sdk.AdConfig;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.sdk.core.AdLog;
import com.fenreria.sdk.core.AdObjectMarker;
import com.fenreria.sdk.core.RemoteConfig;
import com.fenreria.sdk.core.Ticker;
import com.fenreria.sdk.core.VideoAdError;
import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.core.videoad.VideoAdEventListener;
import com.fenreria.sdk.core.videoad.VideoAdLoadCallback;
import com.fenreria.sdk.nativead.LoadedAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SplashAdImpl implements SplashAd, AdObjectMarker {
    /** The app keeps one splash ad per unit id here (it locks the map itself). */
    public static final Map<String, SplashAdImpl> instances = new HashMap<>();

    public final String placementId;
    public SplashAdListener listener;
    public VideoAd videoAd;
    public LoadedAd nativeAd;
    public SplashView splashView;
    /**
     * True from load until the first of onLoaded, onLoadError, the timeout or destroy; load
     * results that arrive while it is false are ignored.
     */
    public boolean loading = false;
    /**
     * Handle for the pending 120-second timer, or null when no timer is armed.
     */
    public Disposable timeoutDisposable;

    public SplashAdImpl(String placementId) {
        this.placementId = placementId;
    }

    public final void load() {
        // A new load is refused with error 5009 while the current ad is marked as showing.
        if (videoAd != null && videoAd.showing) {
            AdError error = new AdError(5009, "Ad is showing");
            if (listener != null) {
                listener.onAdLoadFailed(this, error);
            }
            return;
        }

        // Clearing videoAd first makes isAdLoaded false, so the load callbacks' early return does
        // not swallow the result of this new load.
        videoAd = null;
        loading = true;

        // Core not initialized yet: start init and retry from the tick listener.
        if (!FenreriaSdk.getInstance().initialized) {
            FenreriaSdk.getInstance().init();
            // When the ticker later retries, tick cancels this timer and load arms a fresh one, so
            // the 120 seconds restart on each retry.
            startTimeout();
            FenreriaSdk.getInstance().addTicker(tickListener);
        } else {
            startTimeout();
            // Keyed by placementId; every terminal path (success, error, timeout, destroy) removes
            // this listener again.
            VideoAdLoader.getInstance().loader.addListener(placementId, videoLoadListener);
        }
    }

    public final VideoAdLoadCallback videoLoadListener = new VideoAdLoadCallback() {
        @Override
        public void onLoaded(VideoAd ad) {
            // Once videoAd is set, a second delivery is dropped, so only the first successful ad
            // is kept.
            if (isAdLoaded()) {
                return;
            }

            if (!loading) {
                return;
            }

            loading = false;

            cancelTimeout();

            videoAd = ad;
            // Routes this ad's playback events to videoAdEventListener, which checks them against
            // videoAd.
            ad.listener = videoAdEventListener;

            nativeAd = new LoadedAd(ad.advertData);

            // Both are unregistered so that neither a ticker retry nor a later loader callback
            // re-enters this load.
            FenreriaSdk.getInstance().tickers.remove(tickListener);
            VideoAdLoader.getInstance().loader.removeListener(placementId, this);

            if (listener != null) {
                listener.onAdLoaded(SplashAdImpl.this);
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

            FenreriaSdk.getInstance().tickers.remove(tickListener);
            VideoAdLoader.getInstance().loader.removeListener(placementId, this);

            // Wraps the core error in the public AdError type before it is reported.
            AdError adError = new AdError(error);
            if (listener != null) {
                listener.onAdLoadFailed(SplashAdImpl.this, adError);
            }
        }
    };

    public final VideoAdEventListener videoAdEventListener = new VideoAdEventListener() {
        @Override
        public void onShowCompleted(VideoAd ad) {
            if (!isAdLoaded()) {
                return;
            }
            VideoAd current = videoAd;
        }

        @Override
        public void onShowed(VideoAd ad) {
            if (!isAdLoaded()) {
                return;
            }
            // Events from any ad other than the current videoAd, such as one replaced by a later
            // load, are ignored.
            if (videoAd != ad) {
                return;
            }

            if (listener != null) {
                listener.onAdShown(SplashAdImpl.this);
            }
        }

        @Override
        public void onShowError(VideoAd ad, VideoAdError error) {
            if (!isAdLoaded()) {
                return;
            }
            if (videoAd != ad) {
                return;
            }

            Objects.toString(error);
            // Clearing videoAd makes isAdLoaded false, so later events for this ad are dropped and
            // the showing check in load no longer blocks a reload.
            videoAd = null;
            AdError adError = new AdError(error);
            if (listener != null) {
                listener.onAdShowFailed(SplashAdImpl.this, adError);
            }
        }

        @Override
        public void onClick(VideoAd ad) {
            if (!isAdLoaded()) {
                return;
            }
            if (videoAd != ad) {
                return;
            }

            if (listener != null) {
                listener.onAdClicked(SplashAdImpl.this);
            }
        }

        @Override
        public void onClose(VideoAd ad) {
            if (!isAdLoaded()) {
                return;
            }
            if (videoAd != ad) {
                return;
            }

            // Same clearing as after a show error: this ad's later events are dropped and a fresh
            // load is allowed.
            videoAd = null;
            if (listener != null) {
                listener.onAdDismissed(SplashAdImpl.this);
            }
        }
    };

    public final Ticker tickListener = new Ticker() {
        @Override
        public void tick() {
            // Only acts while a load is pending; load restarts the timer and either registers with
            // the loader or, if init has still not finished, starts init again.
            if (!loading) {
                return;
            }

            cancelTimeout();

            // reload
            load();
        }
    };

    public boolean isAdLoaded() {
        return videoAd != null;
    }

    @Override
    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        // A loaded videoAd is not enough; the video itself must also report that it is ready.
        return isAdLoaded() && videoAd.isReady();
    }

    @Override
    public synchronized void loadAd() {
        System.currentTimeMillis();

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdConfig.AdUnitIds adUnitIds = remoteConfig.adUnitIds;
        // If no ad-unit config has arrived yet, the placement check is skipped and loading goes
        // ahead.
        if (adUnitIds != null) {
            if (!adUnitIds.isSplashWid(placementId)) {
                AdError error = AdError.configError;
                AdLog.info("SplashAd", "loadAd fail: " + error);
                if (listener != null) {
                    listener.onAdLoadFailed(this, error);
                }
                return;
            }
        }

        // A second loadAd during a pending load is logged and dropped, not queued.
        if (loading) {
            AdLog.info("SplashAd", "loadAd, is loading, skip.");
            return;
        }

        load();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {

        System.currentTimeMillis();

        FenreriaSdk core = FenreriaSdk.getInstance();
        // Checks run in order (init, loaded, ready, context); each failure reports onAdShowFailed
        // and returns before showing is set.
        if (!core.initialized) {
            AdError error = AdError.notInitialized;
            if (listener != null) {
                listener.onAdShowFailed(this, error);
            }
            return;
        }

        if (!isAdLoaded()) {
            AdError error = new AdError(5003, "Ad is not loaded.");
            if (listener != null) {
                listener.onAdShowFailed(this, error);
            }
            return;
        }

        if (!videoAd.isReady()) {
            AdError error = AdError.notLoaded;
            if (listener != null) {
                listener.onAdShowFailed(this, error);
            }
            return;
        }

        if (core.getContext() == null) {
            AdError error = new AdError(5003, "Sdk initialize error, context is null.");
            if (listener != null) {
                listener.onAdShowFailed(this, error);
            }
            return;
        }

        // Set before posting, so a load started before the task runs already fails with 5009.
        videoAd.showing = true;

        // post defers the ShowTask to the container's UI message queue instead of running it
        // within this call.
        adContainer.post(new ShowTask(this, adContainer));
    }

    /**
     * Releases the view and detaches it from its parent ViewGroup, if any; does nothing but reset
     * the field when splashView is null.
     */
    public void removeSplashView() {
        SplashView view = splashView;
        if (view != null) {
            view.release();
            ViewParent oldParent = view.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(view);
            }
        }
        splashView = null;
    }

    public final void startTimeout() {
        // Cancelling first keeps at most one timer live for this instance.
        cancelTimeout();

        timeoutDisposable = Observable
                .timer(120, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // A timeout is reported as a load failure: the view is torn down, state is
                    // cleared, both registrations are removed, and TIMEOUT is sent.
                    removeSplashView();

                    videoAd = null;
                    loading = false;

                    FenreriaSdk.getInstance().tickers.remove(tickListener);
                    VideoAdLoader.getInstance().loader.removeListener(placementId, videoLoadListener);

                    if (listener != null) {
                        listener.onAdLoadFailed(SplashAdImpl.this, AdError.TIMEOUT);
                    }
                });
    }

    public final void cancelTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    @Override
    public void destroy() {
        // The listener is nulled early, so none of the following steps can report anything; each
        // step tolerates state that is already cleared, so a second call changes nothing.
        removeSplashView();
        listener = null;
        videoAd = null;
        VideoAdLoader.getInstance().loader.removeListener(placementId, videoLoadListener);
        cancelTimeout();
        FenreriaSdk.getInstance().tickers.remove(tickListener);
        loading = false;
    }
}
