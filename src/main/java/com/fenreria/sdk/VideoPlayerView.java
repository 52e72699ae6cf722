/*
 * Abstract FrameLayout that declares the calls a video player view must support: playback
 * lifecycle, position and duration queries, control visibility, progress updates and MediaPlayer
 * listener setters. It keeps no state and adds no behaviour beyond the FrameLayout constructor, so
 * subclasses decide what each call does and when it may be called.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;

public abstract class VideoPlayerView extends FrameLayout {

    public VideoPlayerView(Context context) {
        super(context);
    }

    public abstract void prepare();

    public abstract void pause();

    public abstract void start();

    public abstract void stopPlayback();

    public abstract boolean isPlaying();

    public abstract void reset();

    public abstract void release();

    public abstract void mute();

    public abstract void resume();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract void clearSurface();

    public abstract void showControls();

    public abstract void hideControls();

    /**
     * Takes long values, while getDuration and getCurrentPosition return int; the subclass decides
     * the units and how the values are shown.
     */
    public abstract void updateProgress(long position, long duration);

    /**
     * The listener setters take the standard MediaPlayer listener types; subclasses decide whether
     * they are passed to a MediaPlayer or invoked some other way.
     */
    public abstract void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener);

    public abstract void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener);

    public abstract void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener);

    public abstract void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener);

    public abstract void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener);
}
