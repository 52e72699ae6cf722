/*
 * Closes the reward-coin toast activity when invoked as a no-argument callback.
 */
package com.torsaria.app.component

/**
 * 关闭金币奖励Toast页面的操作
 *
 * @property activity RewardCoinToastActivity实例，用于关闭页面
 */
class RewardCoinToastCloseAction(private val activity: RewardCoinToastActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
