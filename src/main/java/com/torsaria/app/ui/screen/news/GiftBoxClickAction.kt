package com.torsaria.app.ui.screen.news

import android.content.Context
import com.torsaria.app.util.RouteUtil
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.GiftBoxStat

class GiftBoxClickAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        GiftBoxManager.getInstance().apply {
            isVisible = false
            // reset the gift box counters
            readNum = 0
            stayTotalTime = 0
            stayCurTime = 0
            // Counters reset even when gameUrl is null or empty; then nothing is routed or reported.
            gameUrl?.takeIf { it.isNotEmpty() }?.let {
                RouteUtil.routeTo(context, it)
                StatsReport.report(GiftBoxStat("giftbox_click"))
            }
        }
    }

}
