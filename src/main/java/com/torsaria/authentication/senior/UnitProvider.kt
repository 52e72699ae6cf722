/*
 * A shared no-argument function object whose call does nothing.
 */
package com.torsaria.authentication.senior

object UnitProvider : () -> Unit {
    override fun invoke() {

    }
}
