/*
 * Ad-module event on page article_page, with an integer reason stored under log.
 */
package com.torsaria.report.stat

class GiftBoxStat(event: String) : BaseEventStat("ad", event) {

    init {
        setPageName("article_page")
    }

    fun setReason(value: Int) {
        setLogData("reason", value)
    }
}
