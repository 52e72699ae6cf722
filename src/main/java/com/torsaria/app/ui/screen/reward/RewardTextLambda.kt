/*
 * Captures text and flags for a later Text call; the Int passed to invoke is ignored.
 */
package com.torsaria.app.ui.screen.reward

import androidx.compose.runtime.Composer

/** Calls [Text] again with the captured arguments. */
internal class RewardTextLambda(private val text: String, private val changed: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // ORing with 0x1 always sets bit 0, so flags 4 become 5.
        Text(text = text, composer = composer, changed = changed or 0x1)
    }
}
