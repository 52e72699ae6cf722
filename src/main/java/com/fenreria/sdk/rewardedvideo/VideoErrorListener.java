/*
 * On a MediaPlayer error, stops the activity's progress timer and lets the activity handle the
 * failed playback. It then broadcasts a show error with code 5004 for the activity's unit and
 * request ids.
 */
package com.fenreria.sdk.rewardedvideo;

import android.content.Context;
import android.media.MediaPlayer;

import com.fenreria.sdk.core.videoad.VideoAdReporter;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final SspRewardVideoShowActivity activity;

    public VideoErrorListener(SspRewardVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        SspRewardVideoShowActivity sspRewardVideoShowActivity = this.activity;
        int i3 = SspRewardVideoShowActivity.initMarker;
        SspRewardVideoShowActivity.ProgressTimer progressTimer = sspRewardVideoShowActivity.progressTimer;
        if (progressTimer != null) {
            // Clearing callback before cancel leaves the stopped timer with no reference back to
            // the activity.
            progressTimer.callback = null;
            progressTimer.cancel();
        }
        sspRewardVideoShowActivity.onPlaybackFailed();
        Context applicationContext = sspRewardVideoShowActivity.getApplicationContext();
        SspRewardVideoShowActivity sspRewardVideoShowActivity2 = this.activity;
        VideoAdReporter.sendShowErrorBroadcast(applicationContext, sspRewardVideoShowActivity2.unitId, sspRewardVideoShowActivity2.requestId, 5004, android.support.v4.media.oOooOu119oOooOu1051u119.oOooOęoOooOၑę("show error: ", i));
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // OnCompletionListener if one is set.
        return false;
    }
}
