/*
 * Wraps a no-argument lambda and runs it when invoked.
 */
package com.torsaria.app.ui.screen.news

class RunnableAdapter(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action.invoke()
    }
}
