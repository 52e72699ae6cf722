package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.core.videoad.VideoAdManager;

/** The rewarded videos' loader, shared by every rewarded ad. */
public class VideoLoaderRegistry {
    public static class Holder {
        public static final VideoLoaderRegistry INSTANCE = new VideoLoaderRegistry();
    }

    public final VideoAdManager loader = new VideoAdManager(new RewardedVideoLoader());
}
