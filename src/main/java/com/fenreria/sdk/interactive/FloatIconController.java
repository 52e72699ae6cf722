/*
 * Drives a floating icon ad: loadAd requests ad data once at a time, and on success keeps the
 * bean, preloads its link and starts showing assets at index 0. showAsset loads the current
 * asset's image into the icon view and posts rotateTask on a main-looper handler, so assets cycle
 * and wrap back to 0 until rotation is removed. The image callback records shownIndex and reports
 * show trackers once, while the icon and close click listeners report click or close trackers;
 * close also tears everything down through destroy. adRequest, adBean, imageLoadTask and the two
 * indexes are shared by all these callbacks.
 */
package com.fenreria.sdk.interactive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.fenreria.sdk.AdPreloader;
import com.fenreria.sdk.ApiRequest;
import com.fenreria.sdk.DrawableLoader;
import com.fenreria.sdk.ImageCallback;
import com.fenreria.sdk.interactive.ImageLoadTask;
import com.fenreria.sdk.interactive.ImageLoaderBuilder;
import com.fenreria.sdk.JsonResponseParser;
import com.fenreria.sdk.NetworkClient;
import com.fenreria.sdk.RequestTask;
import com.fenreria.sdk.interactive.ResponseCallback;
import com.fenreria.sdk.core.AdConfigInfo;
import com.fenreria.sdk.core.AdSdk;
import com.fenreria.sdk.core.AdSdkConfig;
import com.fenreria.sdk.core.ClickHandler;
import com.fenreria.sdk.core.DeviceInfo;
import com.fenreria.sdk.core.EventTracker;
import com.fenreria.sdk.interactive.bean.RandomInteractiveAdBean;

public class FloatIconController implements FloatIconControl {

    public final FloatIconView view;

    /**
     * Cancels the pending request and image load, stops rotation and clears the bean, so the click
     * listeners return early afterwards. currentIndex goes to 0 here, not to its initial -1, but
     * showAsset treats both the same way.
     */
    @Override
    public void destroy() {
        if (adRequest != null) {
            adRequest.cancel();
            adRequest = null;
        }
        if (imageLoadTask != null) {
            imageLoadTask.cancel();
            imageLoadTask = null;
        }
        handler.removeCallbacks(rotateTask);
        view.getIconView().setImageDrawable(null);
        adBean = null;
        currentIndex = 0;
    }

    @Override
    public void loadAd(Context context, boolean fromCache, String widgetId) {
        // A non-null adRequest means a request is still in flight, so a second call is ignored
        // rather than queued.
        if (adRequest != null) {
            return;
        }
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int status, String error, String request) {
                // Clearing adRequest first lets loadAd be called again even from inside the
                // listener callback.
                adRequest = null;
                if (listener != null) {
                    AdError err;
                    // Status maps to an AdError: -1000 becomes 5003, any positive status such as
                    // 404 is passed through with the server message, and 0 or other negatives
                    // become 5005.
                    if (status == -1000) {
                        err = new AdError(5003,
                                "Request Error: " + status);
                    } else if (status > 0) {
                        err = new AdError(status, error);
                    } else {
                        err = new AdError(5005,
                                "Request Error: " + status);
                    }

                    listener.onRequestError(null, err);
                }
            }

            @Override
            public void onSuccess(Object data) {
                RandomInteractiveAdBean bean = (RandomInteractiveAdBean) data;
                adRequest = null;
                // Returns before notifying the listener, so a destroyed view gets no success
                // callback.
                if (view.destroyed) {
                    return;
                }
                if (listener != null) {
                    // Runs before the bean checks, so the listener hears success even when the
                    // bean is null or has no assets and nothing will be shown.
                    listener.onRequestSuccess(null);
                }
                if (bean == null) {
                    return;
                }
                // Storing only beans with at least one asset is what lets showAsset and
                // hasAssetImage index the asset array without null checks.
                if (bean.getAssets() == null || bean.getAssets().length <= 0) {
                    return;
                }
                FloatIconController.this.adBean = bean;
                FloatIconController.this.fromCache = fromCache;

                AdSdkConfig config = AdSdk.config;
                Context context = AdSdk.Holder.INSTANCE.getContext();
                if (context != null) {
                    RandomInteractiveAdBean adData = FloatIconController.this.adBean;
                    if (adData != null && !TextUtils.isEmpty(adData.getLink())) {
                        // Link types 1 and 2 go through the ad preloader; every other type is
                        // loaded as HTML.
                        if (FloatIconController.this.adBean.getLinkType() == 1 ||
                                FloatIconController.this.adBean.getLinkType() == 2) {
                            AdPreloader.getInstance(context).preloadAd(FloatIconController.this.adBean.getLink(), null);
                        } else {
                            AdPreloader.getInstance(context).htmlLoader.loadHtml(FloatIconController.this.adBean.getLink());
                        }
                    }
                }

                showAsset(0);
            }
        };
        AdSdkConfig config = AdSdk.config;
        AdConfigInfo adConfig = AdSdk.Holder.INSTANCE.adConfig;
        String appKey = adConfig.appKey;
        String secret = adConfig.secret;
        if (!TextUtils.isEmpty(appKey)) {
            TextUtils.isEmpty(secret);
        }
        ApiRequest request = new ApiRequest(
                "https://api.adnetwork.example/api/ig/sdk/query/v2");
        request.params.put("appKey", appKey);
        String nonce = com.facebook.appevents.codeless.internal.oOOoou15foOOooucb5u15f.oOooOęoOooOၑę(6);
        request.params.put("nonce", nonce);
        Long timestamp = System.currentTimeMillis();
        request.params.put("timestamp", timestamp);

        String deviceId = DeviceInfo.Holder.INSTANCE.deviceId;
        request.params.put("deviceId", deviceId);
        String networkType = com.facebook.appevents.codeless.internal.oOOoou15foOOooucb5u15f.oOoooĚoOoooюĚ(context);
        request.params.put("network", networkType);
        request.params.put("sdkVersion", "2.1");
        String adId = DeviceInfo.Holder.INSTANCE.deviceId;
        request.params.put("advertiserId", adId);
        if (!TextUtils.isEmpty(widgetId)) {
            try{
                // A non-numeric widgetId throws here and is ignored, so the parameter is simply
                // left out of the request.
                Integer widgetIdIntVal = Integer.parseInt(widgetId);
                request.params.put("widgetId", widgetIdIntVal);
            } catch (Exception ignored) {

            }

        }

        // The returned task is kept so destroy can cancel it and so loadAd can detect an in-flight
        // request.
        adRequest = NetworkClient.request(
                request.url,
                request.buildParams(),
                secret,
                new JsonResponseParser<>(RandomInteractiveAdBean.class),
                callback
        );
    }

    public RequestTask adRequest;
    public RandomInteractiveAdBean adBean;
    public ImageLoadTask imageLoadTask;
    public boolean fromCache;
    /**
     * Stays -1 until the first showAsset, which clamps it to a valid index.
     */
    public int currentIndex = -1;
    /**
     * Set only when an image has actually loaded, so icon clicks before the first successful load
     * do nothing.
     */
    public int shownIndex = -1;

    public AdEventListener listener;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run moves to the next asset; past the last one, showAsset wraps to 0, and showAsset
     * reposts this task, so it keeps cycling.
     */
    public final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            showAsset(currentIndex + 1);
        }
    };

    public FloatIconController(FloatIconView floatIconView) {
        view = floatIconView;

        view.getIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adBean == null) {
                    return;
                }
                if (view.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (shownIndex < 0) {
                    return;
                }
                // Click trackers use the asset whose image is on screen, not currentIndex, which
                // may already point at a newer image that is still loading.
                int assetIndex = shownIndex;
                // Send ad tracker
                RandomInteractiveAdBean.AdTracker tracker = adBean.getTracker();
                if (tracker != null) {
                    EventTracker.getInstance().report(new String[]{tracker.getClickUrl()});
                }

                // Send asset tracker
                RandomInteractiveAdBean.FloatIconAsset[] assets = adBean.getAssets();
                if (assets != null && assetIndex >= 0 && assetIndex < assets.length) {
                    RandomInteractiveAdBean.FloatIconAsset asset = assets[assetIndex];
                    tracker = asset.getTracker();
                    if (tracker != null) {
                        EventTracker.getInstance().report(new String[]{tracker.getClickUrl()});
                    }
                }

                // Open link
                if (!TextUtils.isEmpty(adBean.getLink())) {
                    boolean isVideo = false;
                    // Only link type 1 is opened as video; type 2 is preloaded like type 1 but
                    // opened as a non-video link.
                    if (adBean.getLinkType() == 1) {
                        isVideo = true;
                    }
                    ClickHandler.handleClick(view.getContext(), adBean.getLink(), true, isVideo);
                }
                if (listener != null) {
                    listener.onIconClick(null);
                }
            }
        });
        view.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adBean == null) {
                    return;
                }
                if (view.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The view is hidden before reporting, so a second tap fails the visibility check.
                view.setVisibility(View.GONE);

                // Send ad tracker
                RandomInteractiveAdBean.AdTracker tracker = adBean.getTracker();
                if (tracker != null) {
                    EventTracker.getInstance().report(new String[]{tracker.getCloseUrl()});
                }
                // Send asset tracker
                RandomInteractiveAdBean.FloatIconAsset[] assets = adBean.getAssets();
                // The close tracker is taken from currentIndex, unlike the icon click, which uses
                // shownIndex.
                if (assets != null && currentIndex >= 0 && currentIndex < assets.length) {
                    RandomInteractiveAdBean.FloatIconAsset asset = assets[currentIndex];
                    tracker = asset.getTracker();
                    if (tracker != null) {
                        EventTracker.getInstance().report(new String[]{tracker.getCloseUrl()});
                    }
                }

                // destroy clears adBean and stops rotation, so the ad stays gone until loadAd runs
                // again.
                destroy();
                view.getIconView().setImageDrawable(null);

                if (listener != null) {
                    listener.onCloseClick(null);
                }
            }
        });
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Becoming visible resumes at currentIndex, reloading its image and restarting the timer;
        // any other visibility only stops rotation and leaves an in-flight image load running.
        if (visibility == View.VISIBLE) {
            if (adBean != null) {
                showAsset(currentIndex);
            }
        } else {
            handler.removeCallbacks(rotateTask);
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public final ImageCallback<Drawable> imageCallback = new ImageCallback<Drawable>() {
        @Override
        public void onError() {
            // The rotation timer was already posted by showAsset, so after a failed load the next
            // asset is still tried once the delay passes.
            imageLoadTask = null;
            if (listener != null) {
                AdError error = new AdError(5000, "Load image.");
                listener.onLoadError(null, error);
            }
        }

        @Override
        public void onLoaded(Drawable icon) {
            imageLoadTask = null;
            View closeView = view.getCloseView();
            if (adBean == null || closeView == null) {
                return;
            }
            int assetIndex = currentIndex;
            // The close button is visible only for ads loaded with fromCache set; otherwise it
            // stays hidden.
            if (fromCache) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }

            shownIndex = currentIndex;

            // Send ad tracker
            RandomInteractiveAdBean.AdTracker tracker = adBean.getTracker();
            // The reported flag lives on the tracker object, so returning to an asset during
            // rotation does not report its show URL or call onShown again for the same bean.
            if (tracker != null && !tracker.reported) {
                tracker.reported = true;
                EventTracker.getInstance().report(new String[]{tracker.getShowUrl()});
                if (listener != null) {
                    listener.onShown(null);
                }
            }
            // Send asset tracker
            RandomInteractiveAdBean.FloatIconAsset[] assets = adBean.getAssets();
            if (assets != null && assetIndex >= 0 && assetIndex < assets.length) {
                RandomInteractiveAdBean.FloatIconAsset asset = assets[assetIndex];
                tracker = asset.getTracker();
                if (tracker != null && !tracker.reported) {
                    tracker.reported = true;
                    EventTracker.getInstance().report(new String[]{tracker.getShowUrl()});
                }
            }
        }
    };

    public final void showAsset(int assetIndex) {
        if (view.destroyed) {
            return;
        }
        if (adBean == null) {
            return;
        }
        // Any out-of-range index falls back to 0, e.g. with 3 assets, index 3 from rotateTask or
        // -1 before the first show both become 0.
        if (assetIndex >= 0 && assetIndex < adBean.getAssets().length) {
            currentIndex = assetIndex;
        } else {
            currentIndex = 0;
        }
        String url = adBean.getAssets()[currentIndex].getImg();
        if (TextUtils.isEmpty(url)) {
            // Skips assets without an image. For assets [empty, "a"] at index 0, hasAssetImage is
            // true, so showAsset(1) loads "a". The check stops the recursion when no asset has an
            // image, and in that case no rotation is posted.
            if (hasAssetImage()) {
                showAsset(currentIndex + 1);
            }
            return;
        }
        // Cancelling the previous load keeps a slow earlier image from landing after the newer
        // one.
        if (imageLoadTask != null) {
            imageLoadTask.cancel();
            imageLoadTask = null;
        }
        ImageLoaderBuilder builder = new ImageLoaderBuilder<>(view.getContext(), new DrawableLoader(null));
        builder.width = 0;
        builder.height = 0;
        builder.url = url;
        builder.callback = imageCallback;
        imageLoadTask = builder.into(view.getIconView());

        // Show next image
        handler.removeCallbacks(rotateTask);
        // Duration is given in seconds: 5 gives 5000 ms, and 0 or a negative value gives the 10000
        // ms default.
        long delay = adBean.getDuration() > 0 ? adBean.getDuration() * 1000 : 10000L;
        handler.postDelayed(rotateTask, delay);
    }

    /**
     * Used by showAsset to decide whether skipping ahead can ever reach a loadable image.
     */
    private boolean hasAssetImage() {
        for (RandomInteractiveAdBean.FloatIconAsset asset : adBean.getAssets()) {
            if (!TextUtils.isEmpty(asset.getImg())) {
                return true;
            }
        }
        return false;
    }
}
