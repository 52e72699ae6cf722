/*
 * Forwards each player state update: the progress value goes into the shared Compose state, and
 * play count and play time go to the view model, tagged with the page.
 */
package com.torsaria.app.ui.screen.vlog

class ProgressChangeHandler(
    private val viewModel: VlogViewModel,
    private val page: Int,
    private val progressState: androidx.compose.runtime.MutableState<Float>
) : (VlogPlayView.PlayerState) -> Unit {
    override fun invoke(playInfo: VlogPlayView.PlayerState) {
        progressState.value = playInfo.progress
        viewModel.onEvent(
            VlogViewModel.ViewEvent.OnPlayStateChange(
                page,
                playInfo.playCount,
                playInfo.playTime
            )
        )
    }
}
