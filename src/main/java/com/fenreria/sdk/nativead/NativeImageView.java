/*
 * Center-cropping image view that shows a native ad image from a network URL. bindImage cancels
 * any previous load. It then either joins the load VideoAdItemHolder already tracks for that URL
 * through loadCallback or requests the image directly. An error from the holder falls back to a
 * direct request unless the view is detached. Detaching cancels the holder callback, and
 * reattaching rebinds any image that has not loaded yet.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.FileImageDecoder;
import com.fenreria.sdk.ImageRequestBuilder;
import com.fenreria.sdk.ResultCallback;
import com.fenreria.sdk.VideoAdItemHolder;

/**
 * Image view for native ads that loads its image from a network URL.
 */
public class NativeImageView extends ImageView {
    public AdAsset.Image imageInfo;

    /**
     * Only the direct request's success sets this flag, and bindImage resets it, so it decides
     * whether reattaching rebinds.
     */
    public boolean imageLoaded = false;
    /**
     * Stays true while the view is off the window, so holder error callbacks do not start a new
     * request.
     */
    public boolean detached;

    public final VideoAdItemHolder.LoadCallback loadCallback = new VideoAdItemHolder.LoadCallback() {
        @Override
        public void onError(String errorCode) {
            if (!detached) {
                loadImageFromNetwork();
            }
        }

        @Override
        public void onError(String url, String error) {
            if (!detached) {
                loadImageFromNetwork();
            }
        }
    };

    public NativeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public final void loadImageFromNetwork() {
        if (imageInfo != null && URLUtil.isNetworkUrl(imageInfo.getUrl())) {
            Context context = getContext();
            String url = imageInfo.getUrl();
            ImageRequestBuilder<Drawable> requester = new ImageRequestBuilder<Drawable>(
                    context, new FileImageDecoder(null));
            requester.width = 0;
            requester.height = 0;
            requester.url = url;
            requester.listener = new ResultCallback<Drawable>() {
                @Override
                public void onResult(Drawable result) {
                    imageLoaded = true;
                }

                @Override
                public void onFinished() {
                }
            };
            // The result goes straight into this view. A failure leaves imageLoaded false, so a
            // later reattach retries.
            requester.into(this);
        }
    }

    public void bindImage(AdAsset.Image imageInfo) {
        // This must run before imageInfo is replaced, because cancellation uses the old URL to
        // unregister loadCallback.
        cancelImageLoad();

        this.imageInfo = imageInfo;
        imageLoaded = false;
        if (this.imageInfo != null && URLUtil.isNetworkUrl(this.imageInfo.getUrl())) {
            VideoAdItemHolder cachedCtrl = VideoAdItemHolder.getInstance();
            String url = imageInfo.getUrl();
            // Attach to a load the holder already tracks for this url; otherwise request the image directly.
            if (url != null && cachedCtrl.pendingLoads.containsKey(url)) {
                VideoAdItemHolder.getInstance().load(getContext(), imageInfo.getUrl(), loadCallback);
            } else {
                loadImageFromNetwork();
            }
        }
    }

    public final void cancelImageLoad() {
        if (imageInfo != null && URLUtil.isNetworkUrl(imageInfo.getUrl())) {
            // Detach the callback from the holder's load of the current url.
            VideoAdItemHolder.getInstance().cancel(imageInfo.getUrl(), loadCallback);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        if (!imageLoaded && imageInfo != null) {
            // Retry binding when the image has not been loaded yet.
            bindImage(imageInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set before cancelling, so any error callback that arrives afterwards skips
        // the direct reload.
        detached = true;
        cancelImageLoad();
    }
}
