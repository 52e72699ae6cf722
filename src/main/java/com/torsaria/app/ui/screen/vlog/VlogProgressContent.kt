package com.torsaria.app.ui.screen.vlog

import androidx.compose.runtime.Composer

class VlogProgressContent(
    private val progress: Float,
    private val changed: Int
) : (Composer, Int) -> Unit {
    // Re-runs ProgressSlider when its recompose scope restarts
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // Uses the captured mask, not the argument; bit 0 forces ProgressSlider to recompose.
        ProgressSlider(progress, composer, changed or 1)
    }
}
