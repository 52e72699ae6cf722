/*
 * When invoked, reports a profile offer click stat and then opens the offerwall link.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.ProfileOfferStat

class OpenOfferwallAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        StatsReport.instance.report(ProfileOfferStat("click"))
        // The link is fixed here rather than taken from any offer data.
        openLink(context, "xblocal://offerwall")
    }
}
