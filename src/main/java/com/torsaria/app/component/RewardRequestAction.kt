/*
 * Copies five fields from the dialog's reward data into a RewardRequestData and asks
 * RewardAdHelper to show a rewarded ad with three callbacks.
 */
package com.torsaria.app.component

import com.torsaria.fenreria.bean.RewardRequestData
import com.torsaria.app.util.RewardAdHelper

/**
 * RewardDialogActivity 触发奖励广告的入口。
 */
class RewardRequestAction(private val activity: RewardDialogActivity) : () -> Unit {
    override fun invoke() {
        // Without reward data there is nothing to request, so the click is ignored.
        val rewardData = activity.rewardVideoData ?: return
        val rewardRequestData = RewardRequestData(
            callbackUrl = rewardData.callbackUrl,
            callbackInfo = rewardData.callbackInfo,
            from = rewardData.from,
            source = rewardData.source,
            placement = rewardData.placement
        )
        // The callbacks are positional: finish, then no-op, then the coin toast launcher, which
        // takes the reward bean.
        RewardAdHelper.showRewardAd(
            rewardRequestData,
            RewardDialogFinishAction(activity),
            RewardNoOpAction,
            RewardCoinToastLauncher(activity)
        )
    }
}
