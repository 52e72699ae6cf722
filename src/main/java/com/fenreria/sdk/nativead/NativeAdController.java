/*
 * Runs the loading of one native ad and answers its asset getters from the response it holds.
 * onLoadComplete marks a load as pending and starts a 120-second timer. If the SDK core is not
 * initialized yet, it registers readyCallback with the core and lets that ticker re-run it later.
 * A timeout reaches loadErrorHandler, which clears the pending state and reports to the listener.
 * Download results reach the listener through downloadCallback. All of these share adResponse,
 * mediaPending, entry and timeoutDisposable, and destroy clears them.
 */
package com.fenreria.sdk.nativead;

import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.FlowImgBAdObject;
import com.fenreria.sdk.FlowImgSThreeAdObject;
import com.fenreria.sdk.FlowVideoAdObject;
import com.fenreria.sdk.VideoAdItemHolder;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.sdk.core.AdObjectMarker;
import com.fenreria.sdk.core.Ticker;
import com.fenreria.sdk.core.VideoAdError;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public class NativeAdController implements AdObjectMarker {
    public final String placementId;
    public NativeAdListener listener;
    public final ActivityClickHandler loadErrorHandler;
    public final VideoAdItemHolder.DownloadCallback downloadCallback;
    public final Ticker readyCallback;
    public ActivityEntry entry;
    public NativeAdView adView;
    public LoadedAd adResponse;
    /**
     * Set true by onLoadComplete and false by the error handler and destroy; every callback checks
     * it before acting.
     */
    public boolean mediaPending = false;
    public boolean mediaReady = false;
    public Disposable timeoutDisposable;

    public NativeAdController(String placementId) {
        this.loadErrorHandler = new ActivityClickHandler() {
            @Override
            public void onError(VideoAdError error) {
                // Errors are handled only while a load is pending and no response is held, so a
                // late error after destroy does nothing.
                if (isActive() || !mediaPending)
                    return;

                // Clears the entry, the pending flag, the timer and the ticker so neither a second
                // error nor a later tick can act on this load again.
                entry = null;
                mediaPending = false;
                cancelTimeout();
                FenreriaSdk.Holder.INSTANCE.tickers.remove(readyCallback);

                loadMedia();

                // The code and message are copied into a new error that is handed to the listener;
                // the timeout path always passes a NativeAdError.
                NativeAdError source = (NativeAdError) error;
                NativeAdError adError = new NativeAdError(source.code, source.message);

                if (listener != null) {
                    listener.onLoadError(NativeAdController.this, adError);
                }
            }
        };

        this.downloadCallback = new VideoAdItemHolder.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String adId, String file) {
                // Media events are forwarded only while a response is held and no load is pending.
                if (!isActive() || mediaPending)
                    return;

                if (listener != null) {
                    listener.onMediaReady(NativeAdController.this);
                }
            }

            @Override
            public void onDownloadError(String adId) {
                if (!isActive() || mediaPending)
                    return;

                if (listener != null) {
                    // 5101 is the code reported for any failed media download.
                    listener.onMediaError(NativeAdController.this,
                            new NativeAdError(5101, "Media download error."));
                }
            }
        };

        this.readyCallback = new Ticker() {
            @Override
            public void tick() {
                // Ticks from the core that arrive while no load is pending are ignored.
                if (!mediaPending)
                    return;

                cancelTimeout();
                // Runs the load again, and onLoadComplete checks the core's initialized flag anew.
                onLoadComplete();
            }
        };
        this.placementId = placementId;
    }

    public boolean isActive() {
        return adResponse != null;
    }

    public final void onLoadComplete() {
        adResponse = null;
        // Marks the load as pending before either branch, so the error handler and the ticker
        // accept events from here on.
        mediaPending = true;
        mediaReady = false;
        FenreriaSdk adCore = FenreriaSdk.Holder.INSTANCE;

        // Until the core is initialized, the rest runs from readyCallback.
        if (!adCore.initialized) {
            adCore.init();
            // The timer starts before the wait for initialization, so that wait counts toward the
            // 120 seconds.
            startTimeout();
            adCore.addTicker(readyCallback);
        } else {
            startTimeout();
            loadMedia();
            // A ShortcutClickHandler bound to this controller is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new ShortcutClickHandler(this));
        }
    }

    public final void loadMedia() {
        // Releases the previous entry first, so at most one entry is held.
        if (entry != null) {
            entry.release();
            entry = null;
        }

        String mediaUrl = getMediaUrl();
        // Only http and https URLs start a download; a null URL starts nothing.
        if (URLUtil.isNetworkUrl(mediaUrl)) {
            VideoAdItemHolder.getInstance().download(mediaUrl, downloadCallback);
        }
    }

    public final String getMediaUrl() {
        if (adResponse == null) {
            return null;
        }

        MediaAspectRatio mediaAspectRatio = adResponse.adInfo;
        if (mediaAspectRatio == null)
            return null;

        String mediaUrl = null;
        // Video takes priority, and an image URL is used only when the set holds exactly one
        // image, so three-image sets yield null.
        if (mediaAspectRatio.hasVideo()) {
            mediaUrl = mediaAspectRatio.video.getUrl();
        } else if (mediaAspectRatio.image != null &&
                mediaAspectRatio.image.getImages() != null &&
                mediaAspectRatio.image.getImages().length == 1) {
            mediaUrl = mediaAspectRatio.image.getImages()[0].getUrl();
        }
        return mediaUrl;
    }


    public MediaInfo getMediaInfo() {
        if (adResponse == null)
            return null;

        return adResponse.adInfo;
    }

    public AdAsset.Text getTitle() {
        if (adResponse == null)
            return null;

        if (adResponse.ad == null)
            return null;

        // This getter and the four after it return null when there is no response or no ad, or
        // when the object is not one of the three flow types.
        AdObject obj = adResponse.ad.adObject;
        if (obj instanceof FlowImgBAdObject)
            return ((FlowImgBAdObject)obj).getTitle();
        else if (obj instanceof FlowVideoAdObject)
            return ((FlowVideoAdObject)obj).getTitle();
        else if (obj instanceof FlowImgSThreeAdObject)
            return ((FlowImgSThreeAdObject)obj).getTitle();
        return null;
    }

    public AdAsset.Text getAdInfo() {
        if (adResponse == null)
            return null;

        if (adResponse.ad == null)
            return null;

        AdObject obj = adResponse.ad.adObject;
        if (obj instanceof FlowImgBAdObject)
            return ((FlowImgBAdObject)obj).getDesc();
        else if (obj instanceof FlowVideoAdObject)
            return ((FlowVideoAdObject)obj).getDesc();
        else if (obj instanceof FlowImgSThreeAdObject)
            return ((FlowImgSThreeAdObject)obj).getDesc();
        return null;
    }

    public AdAsset.Sponsor getCreativeInfo() {
        if (adResponse == null)
            return null;

        if (adResponse.ad == null)
            return null;

        AdObject obj = adResponse.ad.adObject;
        if (obj instanceof FlowImgBAdObject)
            return ((FlowImgBAdObject)obj).getSponsor();
        else if (obj instanceof FlowVideoAdObject)
            return ((FlowVideoAdObject)obj).getSponsor();
        else if (obj instanceof FlowImgSThreeAdObject)
            return ((FlowImgSThreeAdObject)obj).getSponsor();
        return null;
    }

    public AdAsset.Button getButton() {
        if (adResponse == null)
            return null;

        if (adResponse.ad == null)
            return null;

        AdObject obj = adResponse.ad.adObject;
        if (obj instanceof FlowImgBAdObject)
            return ((FlowImgBAdObject)obj).getButton();
        else if (obj instanceof FlowVideoAdObject)
            return ((FlowVideoAdObject)obj).getButton();
        else if (obj instanceof FlowImgSThreeAdObject)
            return ((FlowImgSThreeAdObject)obj).getButton();
        return null;
    }

    public AdAsset.Tag getNativeAd() {
        if (adResponse == null)
            return null;

        if (adResponse.ad == null)
            return null;

        AdObject obj = adResponse.ad.adObject;
        if (obj instanceof FlowImgBAdObject)
            return ((FlowImgBAdObject)obj).getTag();
        else if (obj instanceof FlowVideoAdObject)
            return ((FlowVideoAdObject)obj).getTag();
        else if (obj instanceof FlowImgSThreeAdObject)
            return ((FlowImgSThreeAdObject)obj).getTag();
        return null;
    }

    // Fires after 120 seconds unless cancelled first.
    public final void startTimeout() {
        // Cancels any running timer first, so at most one timeout is live.
        cancelTimeout();
        timeoutDisposable = Observable.timer(120, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // The field is cleared before onError runs, so the cancelTimeout call inside
                    // onError finds nothing to dispose.
                    timeoutDisposable = null;
                    loadErrorHandler.onError(new NativeAdError(NativeAdError.TIMEOUT, "Ad load timeout."));
                }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Drops the ad and any pending load; a later load starts afresh.
     */
    public void destroy() {
        cancelTimeout();
        FenreriaSdk.Holder.INSTANCE.tickers.remove(readyCallback);
        mediaPending = false;
        adResponse = null;
        // With the listener dropped, no further callbacks reach the caller.
        listener = null;
    }

    public final void cancelTimeout() {
        // Nulling the field after dispose makes repeated calls no-ops.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }
}
