/*
 * Recommendation statistic with the event name home_feed_unexpose, carrying the supplied DataInfo.
 */
package com.torsaria.app.analysis

class RecommendUnExposureStat(dataInfo: RecommendStat.DataInfo) : RecommendStat() {
    val event = "home_feed_unexpose"
    val data = dataInfo
}
