/*
 * A shared singleton no-argument callback that does nothing when invoked.
 */
package com.torsaria.authentication

object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
