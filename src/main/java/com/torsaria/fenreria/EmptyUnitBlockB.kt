/*
 * A shared no-op callback for wherever a () -> Unit is required.
 */
package com.torsaria.fenreria

object EmptyUnitBlockB: () -> Unit {
    override fun invoke() {}
}
