/*
 * Adapts a no-argument callback to a one-argument handler, ignoring the passed value.
 */
package com.torsaria.authentication

internal class ReportSuccessHandler(
    private val target: AuthSdk,
    private val callback: () -> Unit,
) : (Any) -> Unit {
    override fun invoke(nothing: Any) {
        callback()
    }
}
