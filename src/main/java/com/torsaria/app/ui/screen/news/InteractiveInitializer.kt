/*
 * Calls a setup method on the held instance with fixed arguments, then returns that same instance
 * rather than a new one.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import com.fenreria.sdk.interactive.oOOoou15foOOooucb5u15f

class InteractiveInitializer(
    private val interactiveAd: oOOoou15foOOooucb5u15f
) : (Context) -> oOOoou15foOOooucb5u15f {
    override fun invoke(context: Context): oOOoou15foOOooucb5u15f {
        interactiveAd.oOooOęoOooOၑę(0, 0, true, "YOUR_AD_UNIT_ID")
        return interactiveAd
    }
}
