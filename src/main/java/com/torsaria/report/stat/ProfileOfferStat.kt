/*
 * Offer event stat that also sets its page name to main_page_home when created.
 */
package com.torsaria.report.stat

class ProfileOfferStat(event: String) : BaseEventStat("offer", event) {
    init {
        setPageName("main_page_home")
    }
}
