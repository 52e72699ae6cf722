package com.torsaria.authentication

/**
 * Consumes a single callback argument and runs [onInvoke] without using the value.
 */
internal class ArgDiscardingAction(
    private val onInvoke: () -> Unit,
) : (Any) -> Unit {

    /**
     * The argument is ignored, and onInvoke runs once per call.
     */
    override fun invoke(arg: Any) {
        onInvoke()
    }
}
