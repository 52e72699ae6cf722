/*
 * Recommendation statistic with the event name home_feed_expose, carrying the supplied DataInfo.
 */
package com.torsaria.app.analysis

class RecommendExposureStat(dataInfo: RecommendStat.DataInfo) : RecommendStat() {
    val event = "home_feed_expose"
    val data = dataInfo
}
