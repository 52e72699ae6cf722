/*
 * Shared stateless callback that does nothing; passed as showRewardAd's second callback.
 */
package com.torsaria.app.component

/**
 * RewardDialogActivity 奖励广告的空回调。
 */
object RewardNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
