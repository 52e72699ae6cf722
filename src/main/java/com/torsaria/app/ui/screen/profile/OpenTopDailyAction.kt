/*
 * Opens a fixed news page through RouteUtil with the caller's context.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.app.util.RouteUtil

class OpenTopDailyAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        RouteUtil.routeTo(context, "https://news.example/top.html")
    }
}
