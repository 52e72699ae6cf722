/*
 * A no-argument callback that switches off the refresh animation for loadType.
 */
package com.torsaria.app.fcm

class ClearLoadingAction(private val viewModel: NotifyController, private val loadType: Int) : () -> Unit {
    override fun invoke() {
        viewModel.showRefreshAnimation(false, loadType)
    }
}
