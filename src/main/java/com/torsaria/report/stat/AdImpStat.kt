/*
 * Wraps one ad impression's report info under the event name ad_imp.
 */
package com.torsaria.report.stat

class AdImpStat(reportInfo: AdStat.AdStatReportInfo) : AdStat() {

    val event: String = "ad_imp"
    val data: AdStatReportInfo = reportInfo
}
