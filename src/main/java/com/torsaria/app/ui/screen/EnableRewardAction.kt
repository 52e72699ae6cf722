/*
 * Action callback that sets the given reward controller's active flag.
 */
package com.torsaria.app.ui.screen

class EnableRewardAction(@JvmField val rewardController: RewardController) : () -> Unit {

    override fun invoke() {
        rewardController.active = true
    }
}
