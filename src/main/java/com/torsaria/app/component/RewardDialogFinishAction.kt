/*
 * Finishes the reward dialog; passed first to RewardAdHelper.showRewardAd.
 */
package com.torsaria.app.component

/**
 * RewardDialogActivity 奖励关闭回调。
 */
class RewardDialogFinishAction(private val activity: RewardDialogActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
