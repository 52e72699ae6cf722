/*
 * Callback that accepts an instance and does nothing with it.
 */
package com.torsaria.app.ui.screen.news

import com.fenreria.sdk.interactive.oOOoou15foOOooucb5u15f

object InteractiveNoOpAction : (oOOoou15foOOooucb5u15f) -> Unit {
    override fun invoke(ad: oOOoou15foOOooucb5u15f) { }
}
