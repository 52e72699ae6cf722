/*
 * Singleton no-argument callback whose invoke returns Unit and has no effect.
 */
package com.torsaria.authentication

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
