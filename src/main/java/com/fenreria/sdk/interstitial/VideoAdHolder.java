/*
 * Lazily builds one process-wide VideoAdManager backed by a BitmapResult, created when
 * InstanceHolder is first accessed.
 */
package com.fenreria.sdk.interstitial;

import com.fenreria.sdk.core.videoad.VideoAdManager;

public class VideoAdHolder {
    public final VideoAdManager adManager;

    private VideoAdHolder() {
        adManager = new VideoAdManager(new BitmapResult());
    }

    public static class InstanceHolder {
        public static final VideoAdHolder instance = new VideoAdHolder();
    }
}
