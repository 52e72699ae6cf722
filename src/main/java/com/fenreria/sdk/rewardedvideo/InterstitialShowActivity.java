/*
 * Reuses the rewarded screen: createIntent fills the same extras, and onCreate lets the parent
 * build the player first. When no local video path was passed, it hides the video view and shows
 * an image behind the close button. createIntent sets no extra.timecount, so no countdown runs,
 * and with no video the completed broadcast is never sent.
 */
package com.fenreria.sdk.rewardedvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenreria.sdk.AdInfo;
import com.fenreria.sdk.VideoAdItemHolder;
import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.interstitial.BitmapResult;

/**
 * Shows an interstitial full screen: its cached video as the rewarded screen plays one, or, with
 * no video, its image with the close button at once.
 */
public class InterstitialShowActivity extends RewardedVideoCacheActivity {

    public static Intent createIntent(Context context, String adType, String videoUri, String cover, int orientation, AdInfo info, Object extra) {
        VideoAd ad = BitmapResult.adOf(info);
        Intent intent = new Intent(context, InterstitialShowActivity.class);
        intent.putExtra("extra.id", adType);
        // the ad's own media URL names it in the broadcasts its loader hears
        intent.putExtra("extra.video.url", ad == null ? null : ad.getUrl());
        intent.putExtra("extra.video.path", videoUri);
        intent.putExtra("extra.coverimg.url", cover);
        intent.putExtra("extra.orientation", orientation);
        intent.putExtra("extra.ad.data", info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a video path the parent's playback handles everything.
        if (getIntent().getStringExtra("extra.video.path") != null) {
            return;
        }
        videoView.setVisibility(View.GONE);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ((FrameLayout) closeView.getParent()).addView(image, 0, new FrameLayout.LayoutParams(-1, -1));
        // Tapping the image runs the video view's click handler: click trackers, click broadcast
        // and the ad link.
        image.setOnClickListener(v -> videoView.performClick());
        // There is no video to finish, so the close button shows at once.
        closeView.setVisibility(View.VISIBLE);
        // videoUrl is the media URL createIntent took from adOf; it is downloaded and decoded into
        // the image, and a failed download leaves the image empty.
        VideoAdItemHolder.getInstance().download(videoUrl, new VideoAdItemHolder.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String url, String path) {
                image.setImageBitmap(BitmapFactory.decodeFile(path));
            }

            @Override
            public void onDownloadError(String url) {
            }
        });
    }
}
