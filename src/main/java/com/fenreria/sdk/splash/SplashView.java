/*
 * Builds the whole splash in its constructor: it picks the show time, adds an image fetched
 * through the asset cache or a streaming VideoView, wires the tap and badge handlers and starts a
 * one-second CountDownTimer. The timer's ticks update elapsed, which the badge's skip check reads.
 * Its finish reports completion and then closes. close removes the view through adImpl and reports
 * onClose, while release only cancels the timer.
 */
package com.fenreria.sdk.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.fenreria.sdk.AdConfig;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.VideoAdItemHolder;
import com.fenreria.sdk.core.RemoteConfig;
import com.fenreria.sdk.core.TrackerManager;
import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.core.videoad.VideoAdEventListener;

/**
 * The splash on screen: the ad's image (or video) full size, and a countdown of the ad's show time
 * (5 s when not given) that ends the splash; a tap opens the ad, the badge skips it once the skip
 * interval has passed.
 */
public class SplashView extends FrameLayout {
    public final SplashAdImpl adImpl;
    public final VideoAd videoAd;
    public int totalSeconds;
    public int elapsed;
    public CountdownView countdownView;
    public CountDownTimer timer;

    public SplashView(Context context, SplashAdImpl adImpl) {
        super(context);
        this.adImpl = adImpl;
        this.videoAd = adImpl.videoAd;
        AdvertData data = videoAd.advertData;
        // A show time of zero or less is treated like a missing one.
        totalSeconds = data.config != null && data.config.getShowTime() > 0 ? data.config.getShowTime() : 5;
        // A non-null images field selects the image layout; otherwise the same getUrl is played in
        // a VideoView.
        if (videoAd.images != null) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(-1, -1));
            VideoAdItemHolder.getInstance().download(videoAd.getUrl(), new VideoAdItemHolder.DownloadCallback() {
                @Override
                public void onDownloadSuccess(String url, String path) {
                    image.setImageBitmap(BitmapFactory.decodeFile(path));
                }

                // A failed download leaves the image blank, while the countdown and close still
                // run as usual.
                @Override
                public void onDownloadError(String url) {
                }
            });
        } else {
            VideoView video = new VideoView(context);
            addView(video, new LayoutParams(-1, -1, Gravity.CENTER));
            // Playback starts only once the VideoView is prepared.
            video.setOnPreparedListener(mp -> video.start());
            video.setVideoURI(Uri.parse(videoAd.getUrl()));
        }
        setOnClickListener(v -> onAdClick());
        countdownView = new CountdownView(context);
        countdownView.countdownText.setText(String.valueOf(totalSeconds));
        countdownView.setOnClickListener(v -> {
            AdConfig.FeatureConfig features = RemoteConfig.Holder.INSTANCE.featureConfig;
            // Without remote config the skip interval is 0, so any tap on the badge closes the
            // splash.
            int skip = features != null && features.getSplashAd() != null ? features.getSplashAd().getSkipAdInterval() : 0;
            // With skip 3, taps do nothing until a tick has set elapsed to 3.
            if (elapsed >= skip) {
                close();
            }
        });
        LayoutParams badge = new LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        badge.setMargins(0, 48, 48, 0);
        addView(countdownView, badge);
        timer = new CountDownTimer(totalSeconds * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                // Rounding up counts a partly left second as left. With totalSeconds 5 and 3200 ms
                // left, (3200+999)/1000 = 4, so elapsed is 1 and the badge shows 4.
                elapsed = totalSeconds - (int) ((left + 999) / 1000);
                countdownView.countdownText.setText(String.valueOf(totalSeconds - elapsed));
            }

            @Override
            public void onFinish() {
                // Cleared first so a later release does not cancel a timer that has already
                // finished.
                timer = null;
                VideoAdEventListener listener = videoAd.listener;
                if (listener != null) {
                    listener.onShowCompleted(videoAd);
                }
                // close runs after onShowCompleted, so the listener hears of completion before
                // onClose.
                close();
            }
        }.start();
    }

    void onAdClick() {
        AdvertData data = videoAd.advertData;
        // Click trackers are reported on every tap, before the listener and the link.
        if (data.clickTrackers != null) {
            TrackerManager.getInstance().reportTrackers(data.clickTrackers);
        }
        if (videoAd.listener != null) {
            videoAd.listener.onClick(videoAd);
        }
        if (data.adObject != null && data.adObject.getLink() != null && data.adObject.getLink().getUrl() != null) {
            try {
                // NEW_TASK allows starting from a non-Activity context; any exception from
                // startActivity is ignored, so a url no app can open does nothing.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.adObject.getLink().getUrl()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
        }
    }

    /** Takes the splash off its container and tells the ad it was closed. */
    void close() {
        adImpl.removeSplashView();
        // showing is cleared before onClose, so the listener already sees the ad as not showing.
        videoAd.showing = false;
        if (videoAd.listener != null) {
            videoAd.listener.onClose(videoAd);
        }
    }

    /**
     * Cancels the countdown so onFinish cannot report completion or close later; a second call
     * does nothing because timer is nulled.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
