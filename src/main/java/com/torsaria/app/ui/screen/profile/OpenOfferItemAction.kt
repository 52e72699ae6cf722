/*
 * When invoked, reports a click_item profile offer stat and then opens the offer's link.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.ProfileOfferStat

class OpenOfferItemAction(private val context: Context, private val offer: OfferItemData) : () -> Unit {
    override fun invoke() {
        // Reporting comes first, so the click is recorded before the link is opened.
        StatsReport.instance.report(ProfileOfferStat("click_item"))
        openLink(context, offer.link)
    }
}
