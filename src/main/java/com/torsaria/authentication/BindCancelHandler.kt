/*
 * Adapts a nullable-message failure callback into a no-argument action that always passes null.
 */
package com.torsaria.authentication

internal class BindCancelHandler(private val onFailure: (String?) -> Unit) : () -> Unit {
    override fun invoke() {
        onFailure(null)
    }
}
