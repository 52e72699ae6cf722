package com.fenreria.sdk.core.videoad;

import android.content.Context;

/**
 * Hears one video ad's screen while it shows (its VideoAdEventReceiver); the closed flag says a
 * video ad is on screen.
 */
public class VideoPlayer {
    public final VideoAdEventReceiver receiver;

    public VideoPlayer(Context context, VideoAd ad) {
        this.receiver = new VideoAdEventReceiver(context, ad);
    }

    public static boolean isClosed() {
        return VideoAdEventReceiver.isClosed();
    }

    public static void setClosed(boolean closed) {
        VideoAdEventReceiver.setClosed(closed);
    }

    public void start() {
        receiver.register();
    }

    public void unregister() {
        receiver.unregister();
    }
}
