/*
 * A do-nothing callback for a FrameLayout, used as an AndroidView update step.
 */
package com.torsaria.app.ui.screen

import android.widget.FrameLayout

object EmptyFrameLayoutAction : (FrameLayout) -> Unit {
    override fun invoke(it: FrameLayout) {
    }
}
