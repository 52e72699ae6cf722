/*
 * Keeps its ad in two fields, loaded and imagePath, which are set together only once both the ad
 * request and the image download succeed. show reads the current activity from the SDK's activity
 * tracker, adds the view to that activity's content and reports impressions. dismiss detaches the
 * view and clears loaded, so loadAd must run again before the next show. Load failures are silent
 * and leave the view not ready.
 */
package com.fenreria.sdk.interactive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreria.sdk.AdTaskFactory;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.LoadCallback;
import com.fenreria.sdk.VideoAdItemHolder;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.sdk.core.TrackerManager;
import com.fenreria.sdk.nativead.LoadedAd;

/**
 * The popup banner of a widget id: loadAd() requests its ad and fetches its image; show() lays it
 * over the bottom of the current activity, with a close button; a tap opens the ad.
 */
public class InteractiveAd extends FrameLayout {
    /**
     * The unit sent to AdTaskFactory; it must be set before loadAd.
     */
    public String widgetId;
    public boolean randomIconMode;
    public LoadedAd loaded;
    public String imagePath;
    public final ImageView imageView;

    public InteractiveAd(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(-1, -2));
        TextView close = new TextView(context);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(v -> dismiss());
        addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> onAdClick());
    }

    public void setRandomIconMode(boolean randomIconMode) {
        this.randomIconMode = randomIconMode;
    }

    public void loadAd() {
        // Clearing first keeps isReady false until this load's image arrives, and an earlier
        // result is lost even if this load fails.
        loaded = null;
        imagePath = null;
        AdTaskFactory.create(widgetId, new LoadCallback<AdvertData>() {
            @Override
            public void onSuccess(AdvertData data) {
                LoadedAd ad = new LoadedAd(data);
                // An ad with no image is ignored, so the view stays not ready.
                if (ad.adInfo.image == null || ad.adInfo.image.getImages() == null || ad.adInfo.image.getImages().length == 0) {
                    return;
                }
                VideoAdItemHolder.getInstance().download(ad.adInfo.image.getImages()[0].getUrl(), new VideoAdItemHolder.DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(String url, String path) {
                        // Only here do both fields get set, after the first image is cached on
                        // disk.
                        loaded = ad;
                        imagePath = path;
                    }

                    @Override
                    public void onDownloadError(String url) {
                    }
                });
            }

            @Override
            public void onError(int errorCode, String cause, String description) {
            }
        });
    }

    public boolean isReady() {
        // A parent means the banner is already on screen, so a shown banner is not ready again.
        return loaded != null && imagePath != null && getParent() == null;
    }

    public void show() {
        Activity activity = FenreriaSdk.Holder.INSTANCE.activityTracker == null
                || FenreriaSdk.Holder.INSTANCE.activityTracker.currentActivity == null
                ? null : FenreriaSdk.Holder.INSTANCE.activityTracker.currentActivity.get();
        if (!isReady() || activity == null) {
            return;
        }
        // The bitmap is decoded from the cached file on each show.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Full width, height wrapping the image, pinned to the bottom of the content view.
        content.addView(this, new LayoutParams(-1, -2, Gravity.BOTTOM));
        if (loaded.ad.impTrackers != null) {
            for (AdvertData.ImpTracker tracker : loaded.ad.impTrackers) {
                TrackerManager.getInstance().reportTrackers(tracker.getUrls());
            }
        }
    }

    /**
     * A tap with no ad only closes the banner.
     */
    void onAdClick() {
        if (loaded == null) {
            dismiss();
            return;
        }
        AdvertData data = loaded.ad;
        if (data.clickTrackers != null) {
            TrackerManager.getInstance().reportTrackers(data.clickTrackers);
        }
        if (data.adObject != null && data.adObject.getLink() != null && data.adObject.getLink().getUrl() != null) {
            try {
                // NEW_TASK lets the link open when the view's context is not an activity; a link
                // no app can open is ignored and the banner still closes.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.adObject.getLink().getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
        }
        dismiss();
    }

    void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // imagePath stays set, but a null loaded keeps isReady false.
        loaded = null;
    }
}
