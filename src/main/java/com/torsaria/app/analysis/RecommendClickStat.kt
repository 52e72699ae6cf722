/*
 * Recommendation statistic with the event name read, carrying the supplied DataInfo.
 */
package com.torsaria.app.analysis

class RecommendClickStat(dataInfo: RecommendStat.DataInfo) : RecommendStat() {
    val event = "read"
    val data = dataInfo
}
