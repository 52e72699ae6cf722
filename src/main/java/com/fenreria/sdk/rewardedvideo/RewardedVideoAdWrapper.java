/*
 * Each method shown forwards its call unchanged to a RewardedAdImpl created for the unit id given
 * to the constructor. The wrapper holds no per-ad state of its own apart from that delegate.
 */
package com.fenreria.sdk.rewardedvideo;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class RewardedVideoAdWrapper implements RewardedAd {
    /**
     * Static, so one activity reference is shared by all wrappers, and being weak it does not keep
     * that activity from being collected.
     */
    public static WeakReference<Activity> currentActivity;
    public final RewardedAd delegate;

    public RewardedVideoAdWrapper(String unitId) {
        this.delegate = new RewardedAdImpl(unitId);
    }

    @Override
    public void destroy() {
        this.delegate.destroy();
    }

    @Override
    public boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public void setListener(RewardedVideoListener rewardedVideoListener) {
        this.delegate.setListener(rewardedVideoListener);
    }

    @Override
    public void load() {
        this.delegate.load();
    }

    @Override
    public void setUnitId(String str) {
        this.delegate.setUnitId(str);
    }

    @Override
    public void show() {
        this.delegate.show();
    }

    @Override
    public void showAd(String rewardedVideoId) {
        this.delegate.showAd(rewardedVideoId);
    }
}
