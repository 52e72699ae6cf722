/*
 * Draws ProgressSlider from shared progress state; reading the value makes it recompose on change.
 */
package com.torsaria.app.ui.screen.vlog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ProgressComposable(
    private val progressState: MutableState<Float>
) {
    @Composable
    operator fun invoke() {
        ProgressSlider(progressState.value)
    }
}
