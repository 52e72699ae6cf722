/*
 * Wraps one ad request's report info under the event name ad_request.
 */
package com.torsaria.report.stat

class AdReqStat(reportInfo: AdStat.AdStatReportInfo) : AdStat() {

    val event: String = "ad_request"
    val data: AdStatReportInfo = reportInfo

}
