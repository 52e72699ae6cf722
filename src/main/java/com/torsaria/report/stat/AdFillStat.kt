/*
 * Wraps one ad fill's report info under the event name ad_fill.
 */
package com.torsaria.report.stat

class AdFillStat(reportInfo: AdStat.AdStatReportInfo) : AdStat() {

    val event: String = "ad_fill"
    val data: AdStatReportInfo = reportInfo

}
