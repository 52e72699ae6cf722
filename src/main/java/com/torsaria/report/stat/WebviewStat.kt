/*
 * Net monitor stat with page name network that records a reason and a spend time as keyed log
 * data.
 */
package com.torsaria.report.stat

class WebviewStat : BaseEventStat("net", "monitor") {
    init {
        setPageName("network")
    }

    fun setReason(reason: String) {
        setLogData("reason", reason)
    }

    fun setSpendTime(spendTime: Long) {
        setLogData("spendTime", spendTime)
    }
}
