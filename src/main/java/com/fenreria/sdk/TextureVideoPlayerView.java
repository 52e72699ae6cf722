/*
 * Plays a video ad from a local file on a TextureView through a MediaPlayer, and fires tracking
 * URLs as playback reaches milestones. The constructor stores the remote and local paths in a
 * VideoPlayData and builds an AdSession around it. Once a surface texture exists,
 * prepareMediaPlayer creates the player and tryPlay moves it through the states in playState: set
 * the data source and prepare asynchronously, then start or seek to the saved position once
 * prepared. Both onPrepared and onSurfaceTextureAvailable call tryPlay again when playWhenReady is
 * set, so playback goes ahead whichever of the two comes last. Pause, resume, mute, skip, close,
 * completion and updateProgress send their tracking URLs through UrlRequester, using once-only
 * flags on the play data.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.fenreria.sdk.rewardedvideo.VideoTextureView;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextureVideoPlayerView extends VideoPlayerView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Shared with adSession, which reads its once-only report flags and progress table; position
     * is the resume point that tryPlay seeks to.
     */
    public final VideoPlayData playData = new VideoPlayData();
    /**
     * Created once in prepareMediaPlayer and released and nulled by reset, so the next prepare
     * wraps a texture again.
     */
    public Surface surface;
    // 0 idle, 1 preparing, 2 prepared, 3 started, 4 paused
    public int playState;
    public MediaPlayer mediaPlayer;
    /**
     * When false, onPrepared and onSurfaceTextureAvailable skip tryPlay; pauseOnFocusLoss clears
     * it and resume sets it again.
     */
    public boolean playWhenReady = true;
    public VideoTextureView textureView;
    /**
     * First texture the view reported; onSurfaceTextureDestroyed returns false, so it outlives the
     * view's texture, and only release() frees it.
     */
    public SurfaceTexture surfaceTexture;
    public final AdSession adSession;

    /**
     * Outer callbacks; the player's own listeners wrap them, so tracking still runs when these are
     * null.
     */
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;


    public TextureVideoPlayerView(Context context, String pathUrl, String localFilePath, AdModel adModel) {
        super(context);
        // Clears a finished record and rewinds its saved position to 0, so tryPlay starts instead
        // of only seeking.
        if (playData.finish) {
            playData.finish = false;
            playData.updatePosition(0);
        }
        playState = 0;
        this.playData.url = pathUrl;
        this.playData.fileUrl = localFilePath;
        this.adSession = new AdSession(playData, adModel);

        inflate(getContext(), 2131558449, this);

        textureView = findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(this);

        // Covers a texture that already exists when the listener is set; in that path the texture
        // is not stored in surfaceTexture.
        if (textureView.isAvailable()) {
            prepareMediaPlayer(textureView.getSurfaceTexture());
            tryPlay();
        }
    }

    public final void prepareMediaPlayer(SurfaceTexture texture) {
        // A player that already exists is kept, so repeated available callbacks never build a
        // second one; after reset nulls it, a new one is built.
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) {
                    return onInfoListener.onInfo(mp, what, extra);
                }
                // With no outer listener, info events are reported as handled.
                return true;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // URLs under the //Error path fire before the outer listener runs, whatever it
                // returns.
                if (adSession != null && adSession.adModel != null) {
                    UrlRequester.preloadUrls(adSession.adModel.getUrlsByPath("//Error"));
                }

                if (onErrorListener != null) {
                    return onErrorListener.onError(mp, what, extra);
                }
                // Returning false makes MediaPlayer call its completion listener next, which fires
                // the complete event.
                return false;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(mp);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }

                if (adSession != null) {
                    VideoPlayData data = adSession.playData;
                    // haveReportCompletion lets complete fire once per play record, even if the
                    // player completes again later.
                    if (data != null && !data.haveReportCompletion) {
                        UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(), TrackingEvent.complete);
                        data.haveReportCompletion = true;
                    }
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // Reads the size from the player rather than the callback arguments and passes it
                // to the texture view.
                textureView.updateVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        });
        try {
            // An existing surface is reused, so the texture argument is ignored while surface is
            // non-null.
            if (surface == null) {
                surface = new Surface(texture);
            }
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, -1, 0);
            }
        }
    }

    public final void tryPlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(playData.url)) {
            return;
        }
        // Both paths must be set, but only the local fileUrl is handed to the player.
        if (TextUtils.isEmpty(playData.fileUrl)) {
            return;
        }

        // Moving to 1 before the async prepare means later calls during preparation match no
        // branch and do nothing; onPrepared sets 2 and calls back here.
        if (playState == 0) {
            try {
                playState = 1;
                mediaPlayer.setDataSource(playData.fileUrl);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                if (onErrorListener != null) {
                    onErrorListener.onError(mediaPlayer, -1, 0);
                }
            }
        } else if (playState == 2 || playState == 4) {
            // A finished record skips starting and falls through to the seek.
            if (!playData.finish) {
                if (mediaPlayer == null || mediaPlayer.isPlaying()) {
                    return;
                }
                // start only when the player is already at the saved position, else seek first
                if (Math.abs(mediaPlayer.getCurrentPosition() - playData.position) < 1000) {
                    playState = 3;

                    if (adSession != null) {
                        // A position under 1 ms counts as a fresh start and sends impression and
                        // start URLs; any other position sends resume.
                        if (mediaPlayer.getCurrentPosition() < 1) {
                            if (adSession.adModel != null) {
                                UrlRequester.preloadUrls(adSession.adModel.getUrlsByPath("//Impression"));
                            }
                            UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(), TrackingEvent.start);
                        } else {
                            UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(), TrackingEvent.resume);
                        }
                    }

                    mediaPlayer.start();
                    return;
                }
            }

            // Reached when the gap is 1000 ms or more or the record is finished; the long position
            // is cast to int milliseconds.
            mediaPlayer.seekTo((int) playData.position);
        } else if (playState == 7) {
            if (!playData.finish) {
                mediaPlayer.seekTo((int) playData.position);
            }
        }
    }

    public void stop() {

    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The position is saved before pausing so tryPlay can seek back to it; state 4 lets
            // tryPlay start again. Nothing happens when not playing, so pause fires no event
            // twice.
            playData.updatePosition(getCurrentPosition());
            playState = 4;
            mediaPlayer.pause();

            if (adSession != null) {
                UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(), TrackingEvent.pause);
            }
        }
    }

    public void pauseOnFocusLoss() {
        // Clearing the flag first stops a later prepare or surface callback from restarting
        // playback.
        playWhenReady = false;
        pause();
    }

    @Override
    public void resume() {
        playWhenReady = true;
        tryPlay();
    }

    @Override
    public void start() {
        tryPlay();
    }

    @Override
    public void reset() {
        // stop and release are guarded separately, so an exception from stop still lets release
        // run.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        // The surface goes with the player, but surfaceTexture is kept so a later available
        // callback can wrap it again.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Back to 0 so a new player gets its data source set again; playData.position is
        // untouched, so playback resumes from the saved point.
        playState = 0;
    }

    @Override
    public int getCurrentPosition() {
        // 0 while no player exists, for example after reset.
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    public void unmute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);

            if (adSession != null) {
                UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(), TrackingEvent.unmute);
            }
        }
    }

    public void onClose() {
        if (adSession != null) {
            UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(), TrackingEvent.closeLinear);
        }
    }

    public void reportClick() {
        // A null URL list is first replaced on the model by an empty one, so UrlRequester always
        // gets a list.
        if (adSession != null && adSession.adModel != null &&
                adSession.adModel.getTrackingGroup() != null) {
            TrackingGroup group = adSession.adModel.getTrackingGroup();
            if (group.trackingUrls == null) {
                group.trackingUrls = new ArrayList<>();
            }
            UrlRequester.preloadUrls(group.trackingUrls);
        }
    }

    @Override
    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);

            if (adSession != null) {
                UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(), TrackingEvent.mute);
            }
        }
    }

    @Override
    public void prepare() {
        tryPlay();
    }

    @Override
    public void stopPlayback() {
        // Unlike release, this keeps surfaceTexture for reuse.
        reset();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        reset();
        // The texture kept for reuse goes with the player.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void clearSurface() {
    }

    @Override
    public void showControls() {
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void onSkip() {
        if (adSession == null) {
            return;
        }
        UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(), TrackingEvent.skip);
    }

    /**
     * Skipping is allowed at any point.
     */
    public boolean canSkip() {
        return true;
    }

    @Override
    public void updateProgress(long currentTime, long duration) {
        if (adSession == null) {
            return;
        }
        // Offsets are parsed to milliseconds, so currentTime and duration must be in milliseconds
        // too.
        Map<Long, String> map = null;
        // The progress entries, mapping offset strings to URL lists, are cached on the session the
        // first time they are found.
        if (adSession.progressEvents == null
                && adSession.adModel != null
                && adSession.adModel.getTrackingEvents() != null) {
            adSession.progressEvents =
                    (HashMap<String, List<String>>) adSession.adModel.getTrackingEvents().get(TrackingEvent.progress);
        }
        if (adSession.progressEvents != null) {
            // offsets are given either as a percentage or as hh:mm:ss[.mmm]
            if (adSession.playData.progressTimes == null) {
                adSession.playData.progressTimes = new HashMap<>();
                for (String progress : adSession.progressEvents.keySet()) {
                    long position = 0;
                    if (progress.contains("%")) {
                        try {
                            float percent = Float.parseFloat(
                                    progress.replace("%", "").trim());
                            // Example: "25%" with duration 20000 gives 0.25 × 20000 = 5000.
                            position = (int) ((float) duration * (float) (percent / 100.0));
                        } catch (NumberFormatException e) {
                            // malformed offset, keep 0
                        }
                    } else if (!TextUtils.isEmpty(progress)) {
                        String[] arr = progress.split(":");
                        if (arr.length == 3) {
                            try {
                                int hours = Integer.parseInt(arr[0].trim());
                                int minutes = Integer.parseInt(arr[1].trim());
                                int seconds = 0;
                                int millis = 0;
                                if (arr[2].contains(".")) {
                                    seconds = Integer.parseInt(arr[2].split("\\.")[0].trim());
                                    millis = Integer.parseInt(arr[2].split("\\.")[1].trim());
                                    // Example: "00:00:05.250" gives 5 × 1000 + 250 = 5250; the
                                    // fraction is read as an integer, so "05.5" gives 5005.
                                    position = (hours * 3600 + minutes * 60 + seconds) * 1000 + millis;
                                } else {
                                    seconds = Integer.parseInt(arr[2].trim());
                                    // Example: "00:01:30" gives (60 + 30) × 1000 = 90000.
                                    position = ((hours * 3600 + minutes * 60 + seconds) * 1000);
                                }
                            } catch (NumberFormatException e) {
                                // malformed offset, keep 0
                            }
                        }
                    }
                    // Offsets that fail to parse or lack three fields map to 0; two offsets on the
                    // same millisecond keep only the last string.
                    adSession.playData.progressTimes.put(position, progress);
                }
            }
            map = adSession.playData.progressTimes;
        }
        if (map != null) {
            // Keys are copied to an array so entries can be removed during the loop.
            Long[] keys = map.keySet().toArray(new Long[0]);
            for (Long key : keys) {
                // Key 0 never fires, so unparsed offsets stay in the map; each fired key is
                // removed, so its URLs go out once.
                if (key > 0 && currentTime > key) {
                    String progress = map.remove(key);
                    List<String> list = adSession.progressEvents.get(progress);
                    if (list != null) {
                        UrlRequester.preloadUrls(list);
                    }
                }
            }
        }

        // The quartile checks are independent, so a jump from 10% to 80% fires all three in one
        // call, each once because of its flag.
        float percent = (float) currentTime / duration;
        if (percent >= 0.25) {
            VideoPlayData playData = adSession.playData;
            if (playData != null && !playData.haveReportFirstQuartile) {
                UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(),
                        TrackingEvent.firstQuartile);
                playData.haveReportFirstQuartile = true;
            }
        }

        if (percent >= 0.5) {
            VideoPlayData playData = adSession.playData;
            if (playData != null && !playData.haveReportMidpoint) {
                UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(),
                        TrackingEvent.midpoint);
                playData.haveReportMidpoint = true;
            }
        }

        if (percent >= 0.75) {
            VideoPlayData playData = adSession.playData;
            if (playData != null && !playData.haveReportThirdQuartile) {
                UrlRequester.preloadUrlsForKey(adSession.getEventTrackers(),
                        TrackingEvent.thirdQuartile);
                playData.haveReportThirdQuartile = true;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state is set to 2 before tryPlay so it can start or seek, unless pauseOnFocusLoss has
        // cleared playWhenReady. The outer listener runs afterwards.
        playState = 2;
        if (playWhenReady) {
            tryPlay();
        }

        // The outer listener sees the player after any start or seek above.
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The first texture is kept and drives the player. Later available callbacks put the kept
        // texture back on the view and prepare a player on it if none exists.
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            prepareMediaPlayer(texture);
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
            prepareMediaPlayer(surfaceTexture);
        }
        // Besides onPrepared, this is the other trigger for playback.
        if (playWhenReady) {
            tryPlay();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false means the view does not release the texture itself. It stays in
        // surfaceTexture for reuse until release().
        reset();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }
}
