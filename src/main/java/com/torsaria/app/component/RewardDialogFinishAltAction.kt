/*
 * Finishes the given RewardDialogActivity each time it is invoked.
 */
package com.torsaria.app.component

/**
 * RewardDialogActivity 奖励关闭回调。
 */
class RewardDialogFinishAltAction(private val activity: RewardDialogActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
