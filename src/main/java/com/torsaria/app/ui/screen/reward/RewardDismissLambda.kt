package com.torsaria.app.ui.screen.reward

/** Runs the wrapped [action]. */
internal class RewardDismissLambda(private val action: () -> Unit) : () -> Unit {
    /**
     * Each call goes straight to action; any exception it throws propagates unchanged.
     */
    override fun invoke() = action()
}
