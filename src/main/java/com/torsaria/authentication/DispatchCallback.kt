/*
 * Wraps a no-argument callback so invoking this object simply runs it.
 */
package com.torsaria.authentication

internal class DispatchCallback(
    private val target: AuthSdk,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
