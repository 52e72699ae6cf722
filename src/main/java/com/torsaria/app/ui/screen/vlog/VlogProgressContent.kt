package com.torsaria.app.ui.screen.vlog

import androidx.compose.runtime.Composable

class VlogProgressContent(
    private val progress: Float,
    private val changed: Int
) {
    // Re-runs ProgressSlider when its recompose scope restarts
    @Composable
    operator fun invoke() {
        ProgressSlider(progress)
    }
}
