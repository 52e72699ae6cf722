/*
 * Push statistic with the fixed event name push_action, carrying the given DataInfo.
 */
package com.torsaria.app.analysis

class PushCommonStat(dataInfo: DataInfo) : PushStat() {
    val event = "push_action"
    val data = dataInfo
}
