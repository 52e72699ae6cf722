/*
 * A no-argument callback that stops the refresh animation for the given loadType.
 */
package com.torsaria.app.fcm

class HideRefreshAction(private val viewModel: NotifyController, private val loadType: Int) : () -> Unit {
    override fun invoke() {
        viewModel.showRefreshAnimation(false, loadType)
    }
}
