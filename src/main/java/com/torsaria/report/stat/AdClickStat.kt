/*
 * Wraps one ad click's report info under the event name ad_click.
 */
package com.torsaria.report.stat

class AdClickStat(reportInfo: AdStat.AdStatReportInfo) : AdStat() {

    val event: String = "ad_click"
    val data: AdStatReportInfo = reportInfo

}
