/*
 * A shared do-nothing callback for places that must supply a handler.
 */
package com.torsaria.app.fcm

object NoopUnitAction : () -> Unit {

    override fun invoke() {
    }
}
