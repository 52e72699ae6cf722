/*
 * Singleton string callback that does nothing with its argument.
 */
package com.torsaria.authentication

internal object NoOpStringHandler : (String) -> Unit {
    override fun invoke(it: String) {}
}
