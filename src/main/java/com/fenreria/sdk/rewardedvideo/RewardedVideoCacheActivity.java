package com.fenreria.sdk.rewardedvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.core.TrackerManager;
import com.fenreria.sdk.core.videoad.VideoAdEventReceiver;

/**
 * Plays a rewarded video full screen with its countdown; the close button shows once the video
 * ends. What happens goes to the ad's VideoAdEventReceiver: shown, completed (the reward),
 * clicked, show error, closed.
 */
public class RewardedVideoCacheActivity extends Activity {
    public AdvertData adData;
    public String videoUrl;
    public VideoView videoView;
    public TextView closeView;
    public TextView countdownView;
    public CountDownTimer timer;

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
        closeView.setVisibility(android.view.View.GONE);
        closeView.setOnClickListener(v -> finish());
        root.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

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
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnCompletionListener(mp -> onCompleted());
        videoView.setOnErrorListener((mp, what, extra) -> {
            VideoAdEventReceiver.sendShowErrorBroadcast(this, adData, videoUrl, what, "Video play error: " + what);
            finish();
            return true;
        });
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("extra.video.path")));
        int seconds = intent.getIntExtra("extra.timecount", 0);
        if (seconds > 0) {
            timer = new CountDownTimer(seconds * 1000L, 1000) {
                @Override
                public void onTick(long left) {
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
        send("com.fenreria.sdk.core.action_videoad_showed");
    }

    public void onCompleted() {
        closeView.setVisibility(android.view.View.VISIBLE);
        send("com.fenreria.sdk.core.action_videoad_show_completed");
    }

    void send(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", adData.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", videoUrl);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        VideoAdEventReceiver.sendCloseBroadcast(this, adData, videoUrl);
        super.onDestroy();
    }
}
