package com.fenreria.sdk.rewardedvideo;

/** A rewarded video ad of one unit: load it, show it when ready, hear its events. */
public interface RewardedAd {
    void setListener(RewardedVideoListener listener);

    void setUnitId(String unitId);

    void load();

    boolean isReady();

    void show();

    void showAd(String rewardedVideoId);

    void destroy();
}
