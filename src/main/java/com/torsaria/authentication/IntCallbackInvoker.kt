/*
 * Binds a fixed integer code to a callback so it runs as a no-argument function.
 */
package com.torsaria.authentication

internal class IntCallbackInvoker(
    private val codeCallback: (Int) -> Unit,
    private val code: Int,
    private val target: AuthSdk,
) : () -> Unit {
    override fun invoke() {
        codeCallback(code)
    }
}
