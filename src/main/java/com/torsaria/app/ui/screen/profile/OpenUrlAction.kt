/*
 * A no-argument callback that routes the stored URL through RouteUtil when invoked.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.app.util.RouteUtil

internal class OpenUrlAction(private val context: Context, private val url: String) : () -> Unit {
    override fun invoke() {
        RouteUtil.routeTo(context, url)
    }
}
