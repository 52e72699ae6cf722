/*
 * Click handler that passes its fixed index to onClick when invoked.
 */
package com.torsaria.app.ui.screen.video

class IndexClickAction(private val onClick: (Int) -> Unit, private val index: Int) : () -> Unit {
    override fun invoke() {
        onClick(index)
    }
}
