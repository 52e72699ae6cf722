/*
 * Adapts an (Int) callback into a no-argument callback by binding a fixed index.
 */
package com.torsaria.app.ui.screen.news

class CallbackWithIndex(
    private val callback: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        callback(index)
    }
}
