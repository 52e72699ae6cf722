/*
 * Recommendation statistic with the event name read_time, carrying the supplied DataInfo.
 */
package com.torsaria.app.analysis

class RecommendDetailStat(dataInfo: RecommendStat.DataInfo) : RecommendStat() {
    val event = "read_time"
    val data = dataInfo
}
