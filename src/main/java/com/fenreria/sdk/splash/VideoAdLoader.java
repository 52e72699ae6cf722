package com.fenreria.sdk.splash;

import com.fenreria.sdk.core.videoad.VideoAdManager;

/** The splash ads' loader, shared by every splash ad. */
public class VideoAdLoader {
    private static final VideoAdLoader INSTANCE = new VideoAdLoader();

    public static VideoAdLoader getInstance() {
        return INSTANCE;
    }

    public final VideoAdManager loader = new VideoAdManager(new SplashAdLoader());
}
