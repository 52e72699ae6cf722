/*
 * Click action that routes through RouteUtil to the home screen's short video tab.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import com.torsaria.app.util.RouteUtil

class OpenShortVideoTabAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        RouteUtil.routeTo(context, "xblocal://home?tab=short_video")
    }
}
