package com.torsaria.app.ui.screen.reward

/** Runs the wrapped [action]. */
internal class RewardActionLambda(private val action: () -> Unit) : () -> Unit {
    /**
     * Each call runs action again, and nothing is kept between calls.
     */
    override fun invoke() = action()
}
