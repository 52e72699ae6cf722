/*
 * Turns a nullable-message failure callback into a no-argument action that reports null.
 */
package com.torsaria.authentication

internal class BindFailNotifier(private val onFailure: (String?) -> Unit) : () -> Unit {
    override fun invoke() {
        onFailure(null)
    }
}
