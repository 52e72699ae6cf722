/*
 * Resumes the activity's video player once a MediaPlayer seek finishes, so playback continues from
 * the new position.
 */
package com.fenreria.sdk.rewardedvideo;

import android.media.MediaPlayer;

public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final SspRewardVideoShowActivity activity;

    public SeekCompleteListener(SspRewardVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        int i = SspRewardVideoShowActivity.initMarker;
        this.activity.videoPlayer.resume();
    }
}
