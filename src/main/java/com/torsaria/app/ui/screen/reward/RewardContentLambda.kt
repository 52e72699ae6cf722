package com.torsaria.app.ui.screen.reward

import androidx.compose.runtime.Composer

/** Calls [RewardContent] again with the captured arguments. */
internal class RewardContentLambda(
    private val text: String,
    private val onClick: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only the captured changed is used; bit 0x1 is set and its other bits pass through unchanged.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        // The second argument is not used.
        RewardContent(text = text, onClick = onClick, composer = composer, changed = changed or 0x1)
    }
}
