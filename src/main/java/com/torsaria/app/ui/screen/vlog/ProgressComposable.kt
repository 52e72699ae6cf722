package com.torsaria.app.ui.screen.vlog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ProgressComposable(
    private val progressState: MutableState<Float>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the masked changed bits equal 2 and the composer allows skipping.
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The state is read here, so a progress write recomposes this scope.
            ProgressSlider(progressState.value, composer, 0)
        }
    }
}
