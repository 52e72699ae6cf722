/*
 * Exposes WebActivity.finish as a no-argument function, so a caller can close the page.
 */
package com.torsaria.app.component

class WebCloseAction(val activity: WebActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
