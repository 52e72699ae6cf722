/*
 * Adapts the view model to a no-argument function that reads className and drops the result.
 */
package com.torsaria.app.ui.screen.video

class ClassNameReader(private val viewModel: VideoDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.className
    }
}
