package com.fenreria.sdk;

import io.reactivex.functions.Consumer;

/**
 * Error callback: it calls VastRequest.dispatch first, then clears the running request. The throwable
 * itself is not passed on.
 */
public class RewardErrorHandler implements Consumer<Throwable> {
    public final VastRequest rewardManager;

    public RewardErrorHandler(VastRequest manager) {
        this.rewardManager = manager;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.getMessage();
        VastRequest.dispatch(this.rewardManager);

        this.rewardManager.disposable = null;
    }
}
