/*
 * Returns the wrapped view after removing it from any ViewGroup parent; the context argument is
 * not used.
 */
package com.torsaria.app.ui.screen.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup

class AdViewDetacher(val view: View) : (Context) -> View {
    override fun invoke(context: Context): View {
        try {
            (view.parent as? ViewGroup)?.removeView(view)
        } catch (ignore : Exception) {
            ignore.printStackTrace()
        }
        return view
    }
}
