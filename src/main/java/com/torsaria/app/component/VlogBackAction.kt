/*
 * Exposes VlogActivity's back-press handling as a no-argument function.
 */
package com.torsaria.app.component

class VlogBackAction(val activity: VlogActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
