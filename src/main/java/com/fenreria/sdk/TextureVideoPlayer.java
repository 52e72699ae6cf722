/*
 * Plays a local video file onto a TextureView through a MediaPlayer, tracked by playState: 0
 * before a data source is set, 1 while prepareAsync runs, 2 once prepared, 3 after start, and 4
 * after pause. prepareIfReady is the single step that advances playback. It is called from
 * construction, surface arrival, preparation and several public methods, and it does nothing until
 * a player, a URL and a file path all exist. The surface texture is kept across view re-creation.
 * When the surface is destroyed, the player is reset, so preparation starts over and resumes at
 * the saved position.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenreria.sdk.rewardedvideo.VideoTextureView;
import com.applovin.sdk.R;

public class TextureVideoPlayer extends VideoPlayerView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnInfoListener infoListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    public int playState;
    public final VideoPlayData videoParams = new VideoPlayData();
    public VideoTextureView textureView;
    /**
     * pause() clears this and stopPlayback() sets it again; while it is false, surface arrival and
     * preparation do not move on to start or seek.
     */
    public boolean playWhenReady = true;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public SurfaceTexture surfaceTexture;

    public TextureVideoPlayer(Context context, String videoUri, String videoFile) {
        super(context);
        if (this.videoParams.finish) {
            this.videoParams.finish = false;
            this.videoParams.updatePosition(0L);
        }
        this.playState = 0;
        this.videoParams.url = videoUri;
        this.videoParams.fileUrl = videoFile;
        // layout holding the texture view
        FrameLayout.inflate(getContext(), 2131558449, this);
        this.textureView = (VideoTextureView) findViewById(R.id.texture_view);
        this.textureView.setSurfaceTextureListener(this);
        // If the texture is already available, the player opens here; otherwise
        // onSurfaceTextureAvailable opens it when the texture arrives.
        if (this.textureView.isAvailable()) {
            openPlayer(this.textureView.getSurfaceTexture());
            prepareIfReady();
        }
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void stopPlayback() {
        // Re-enables playWhenReady and advances through prepareIfReady, so a player paused in
        // state 4 resumes or seeks.
        this.playWhenReady = true;
        prepareIfReady();
    }

    public final void prepareIfReady() {
        if (this.mediaPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(this.videoParams.url)) {
            return;
        }
        if (TextUtils.isEmpty(this.videoParams.fileUrl)) {
            return;
        }
        switch (this.playState) {
            case 0:
                // playState moves to 1 before setDataSource, so a failure here leaves it at 1.
                // Later calls then return without acting until reset() restores 0, and the error
                // goes to errorListener as (-1, 0).
                try {
                    this.playState = 1;
                    this.mediaPlayer.setDataSource(this.videoParams.fileUrl);
                    this.mediaPlayer.prepareAsync();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.errorListener != null) {
                        this.errorListener.onError(this.mediaPlayer, -1, 0);
                    }
                    return;
                }
            case 1:
            case 3:
            case 5:
            case 6:
            default:
                return;
            // Starts only when the player stands within one second of the saved position. With a
            // saved 5000 ms and a current 5400 ms, the difference is 400, so it starts and
            // playState becomes 3. With a current 0 after re-preparation, it seeks to 5000
            // instead. A finished video always seeks.
            case 2:
            case 4:
                if (!this.videoParams.finish) {
                    if (this.mediaPlayer == null || this.mediaPlayer.isPlaying()) {
                        return;
                    }
                    if (Math.abs(this.mediaPlayer.getCurrentPosition() - this.videoParams.position) < 1000) {
                        this.playState = 3;
                        this.mediaPlayer.start();
                        return;
                    }
                }
                this.mediaPlayer.seekTo((int) this.videoParams.position);
                return;
            // In state 7, seeks to the saved position unless the video is finished.
            case 7:
                if (this.videoParams.finish) {
                    return;
                }
                this.mediaPlayer.seekTo((int) this.videoParams.position);
                return;
        }
    }

    public void onAttach() {
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void prepare() {
        prepareIfReady();
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public boolean isPlaying() {
        return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void start() {
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void pause() {
        // Keeping playWhenReady false stops later surface or preparation events from restarting
        // playback.
        this.playWhenReady = false;
        release();
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void release() {
        // Saves the current position before pausing, so prepareIfReady can resume or seek back to
        // it; does nothing when the player is not playing.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.videoParams.updatePosition(getCurrentPosition());
            this.playState = 4;
            this.mediaPlayer.pause();
        }
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void reset() {
        // Frees the player and its Surface but keeps surfaceTexture, and returns to state 0, so
        // the next openPlayer and prepareIfReady set the data source again. A failure in stop is
        // only logged, so release still happens.
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        this.playState = 0;
    }

    public boolean isPlayable() {
        return true;
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void mute() {
        prepareIfReady();
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void resume() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }

    public final void openPlayer(SurfaceTexture surfaceTexture) {
        // Does nothing if a player exists. Listeners are copied onto the player here, so a
        // listener set afterwards reaches it only after reset and a new openPlayer, except
        // preparedListener, which onPrepared forwards.
        if (this.mediaPlayer != null) {
            return;
        }
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnInfoListener(this.infoListener);
        this.mediaPlayer.setOnErrorListener(this.errorListener);
        this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
        this.mediaPlayer.setOnCompletionListener(this.completionListener);
        // Passes each size change to the texture view so that it can fit the picture.
        this.mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                TextureVideoPlayer.this.textureView.updateVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        });
        try {
            // The Surface is reused while it exists and is rebuilt from the kept texture after
            // reset nulls it; a player in the wrong state reports (-1, 0) to errorListener.
            if (this.surface == null) {
                this.surface = new Surface(surfaceTexture);
            }
            this.mediaPlayer.setSurface(this.surface);
            this.mediaPlayer.setAudioStreamType(3);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (this.errorListener != null) {
                this.errorListener.onError(this.mediaPlayer, -1, 0);
            }
        }
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public int getCurrentPosition() {
        // Both getters report 0 until a player exists.
        if (this.mediaPlayer == null) {
            return 0;
        }
        return this.mediaPlayer.getCurrentPosition();
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public int getDuration() {
        if (this.mediaPlayer == null) {
            return 0;
        }
        return this.mediaPlayer.getDuration();
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void clearSurface() {
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void showControls() {
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void hideControls() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void updateProgress(long position, long max) {
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Moving to state 2 and then calling prepareIfReady lets preparation lead straight into
        // start or seek, unless pause() has cleared playWhenReady.
        this.playState = 2;
        if (this.playWhenReady) {
            prepareIfReady();
        }
        // The external listener hears of preparation only after the internal start or seek has
        // been issued.
        if (this.preparedListener != null) {
            this.preparedListener.onPrepared(mediaPlayer);
        }
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is stored. On later arrivals the stored texture is put back into the
        // view, so the player draws into the same texture across view re-creation.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surface;
            openPlayer(surface);
        } else {
            this.textureView.setSurfaceTexture(this.surfaceTexture);
            openPlayer(this.surfaceTexture);
        }
        if (this.playWhenReady) {
            prepareIfReady();
        }
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        reset();
        return false;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override // com.fenreria.sdk.VideoPlayerView, android.view.View
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Only stores the listener; openPlayer decides when it takes effect.
     */
    @Override // com.fenreria.sdk.VideoPlayerView
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override // com.fenreria.sdk.VideoPlayerView
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }
}
