/*
 * Reads the ad data and video URL from the launching intent, builds the screen in code and picks a
 * player. A VAST model whose link matches the URL gets a TextureVideoPlayerView with a progress
 * tick; otherwise the VideoView plays the local path if one was given. Impression trackers and the
 * showed broadcast fire in onCreate, before playback starts. onDestroy stops the timer and VAST
 * player and sends the close broadcast, so exits after a playback error also report closed.
 */
package com.fenreria.sdk.rewardedvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenreria.sdk.AdModel;
import com.fenreria.sdk.AdSessionRegistry;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.TextureVideoPlayerView;
import com.fenreria.sdk.VastRequest;
import com.fenreria.sdk.core.ActionOpener;
import com.fenreria.sdk.core.TrackerManager;
import com.fenreria.sdk.core.videoad.VideoAdEventReceiver;

/**
 * Plays a rewarded video full screen with its countdown; the close button shows once the video
 * ends. What happens goes to the ad's VideoAdEventReceiver: shown, completed (the reward),
 * clicked, show error, closed.
 */
public class RewardedVideoCacheActivity extends Activity {
    public AdvertData adData;
    /**
     * Names the ad in every broadcast and is the key for finding a VAST session.
     */
    public String videoUrl;
    public VideoView videoView;
    public TextView closeView;
    public TextView countdownView;
    /**
     * Created only when extra.timecount is above zero.
     */
    public CountDownTimer timer;
    /** A VAST ad plays here instead, reporting its VAST events. */
    public TextureVideoPlayerView vastPlayer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 250 ms until onDestroy removes it; while playback is paused it keeps
     * reposting but skips the update.
     */
    public final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (vastPlayer.isPlaying()) {
                vastPlayer.updateProgress(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
            }
            handler.postDelayed(this, 250);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        adData = intent.getParcelableExtra("extra.ad.data");
        videoUrl = intent.getStringExtra("extra.video.url");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        countdownView = new TextView(this);
        countdownView.setTextColor(Color.WHITE);
        root.addView(countdownView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        closeView = new TextView(this);
        closeView.setText("✕");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(24);
        // Hidden until onCompleted runs.
        closeView.setVisibility(android.view.View.GONE);
        closeView.setOnClickListener(v -> finish());
        root.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        // Click trackers and the click broadcast go out before the link opens; a link no app can
        // open is ignored.
        videoView.setOnClickListener(v -> {
            if (adData.clickTrackers != null) {
                TrackerManager.getInstance().reportTrackers(adData.clickTrackers);
            }
            VideoAdEventReceiver.sendClickBroadcast(this, adData, videoUrl);
            if (adData.adObject != null && adData.adObject.getLink() != null && adData.adObject.getLink().getUrl() != null) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adData.adObject.getLink().getUrl())));
                } catch (Exception ignored) {
                }
            }
        });
        // Playback starts once prepared, so setting the URI is enough to begin.
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnCompletionListener(mp -> onCompleted());
        // Returning true marks the error handled, so the completion listener is not called; finish
        // then leads to onDestroy's close broadcast.
        videoView.setOnErrorListener((mp, what, extra) -> {
            VideoAdEventReceiver.sendShowErrorBroadcast(this, adData, videoUrl, what, "Video play error: " + what);
            finish();
            return true;
        });
        AdModel vast = vastModel(videoUrl);
        if (vast != null) {
            videoView.setVisibility(android.view.View.GONE);
            vastPlayer = new TextureVideoPlayerView(this, videoUrl, intent.getStringExtra("extra.video.path"), vast);
            // Index 0 keeps the countdown and close views above the VAST player.
            root.addView(vastPlayer, 0, new FrameLayout.LayoutParams(-1, -1));
            vastPlayer.setOnClickListener(v -> {
                vastPlayer.reportClick();
                VideoAdEventReceiver.sendClickBroadcast(this, adData, videoUrl);
                ActionOpener.openUrl(this, vast.getClickInfo().clickUrl, false);
            });
            vastPlayer.setOnCompletionListener(mp -> onCompleted());
            vastPlayer.setOnErrorListener((mp, what, extra) -> {
                VideoAdEventReceiver.sendShowErrorBroadcast(this, adData, videoUrl, what, "Video play error: " + what);
                finish();
                return true;
            });
            handler.post(progressTick);
        } else if (intent.getStringExtra("extra.video.path") != null) {
            videoView.setVideoURI(Uri.parse(intent.getStringExtra("extra.video.path")));
        }
        int seconds = intent.getIntExtra("extra.timecount", 0);
        if (seconds > 0) {
            // For example, 15 seconds gives a 15000 ms timer ticking every 1000 ms.
            timer = new CountDownTimer(seconds * 1000L, 1000) {
                @Override
                public void onTick(long left) {
                    // Rounds up: 14500 ms left shows 15, and 1 ms left shows 1, so the last tick
                    // never shows 0.
                    countdownView.setText(String.valueOf((left + 999) / 1000));
                }

                @Override
                public void onFinish() {
                    countdownView.setText("");
                }
            }.start();
        }
        if (adData.impTrackers != null) {
            for (AdvertData.ImpTracker tracker : adData.impTrackers) {
                TrackerManager.getInstance().reportTrackers(tracker.getUrls());
            }
        }
        // Sent after the impression trackers, whether or not the video ever plays.
        send("com.fenreria.sdk.core.action_videoad_showed");
    }

    /** The parsed VAST answer whose media file is this video, if the ad is a VAST ad. */
    static AdModel vastModel(String videoUrl) {
        // The first session whose parsed link equals the URL wins; with a null videoUrl, a session
        // whose link is null also matches.
        for (VastRequest request : AdSessionRegistry.getInstance().sessions.values()) {
            if (request.result != null && TextUtils.equals(request.result.link, videoUrl)) {
                return request.result;
            }
        }
        return null;
    }

    public void onCompleted() {
        // Either player's completion shows the close button and sends the completed broadcast that
        // carries the reward.
        closeView.setVisibility(android.view.View.VISIBLE);
        send("com.fenreria.sdk.core.action_videoad_show_completed");
    }

    void send(String action) {
        Intent intent = new Intent(action);
        // Limiting the broadcast to this app's package keeps it within the app.
        intent.setPackage(getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", adData.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", videoUrl);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing into a destroyed view.
        if (timer != null) {
            timer.cancel();
        }
        if (vastPlayer != null) {
            // The tick is removed before the player is released, so a released player is never
            // polled.
            handler.removeCallbacks(progressTick);
            vastPlayer.onClose();
            vastPlayer.release();
        }
        VideoAdEventReceiver.sendCloseBroadcast(this, adData, videoUrl);
        super.onDestroy();
    }
}
