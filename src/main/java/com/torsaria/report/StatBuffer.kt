/*
 * Turns event maps into PerfStat entries in a shared list and passes them to
 * StatsReport.reportBatch once more than 30 are pending or when flush is called. Both methods lock
 * the object, so adds and flushes never interleave.
 */
package com.torsaria.report

import com.torsaria.report.stat.PerfStat

object StatBuffer {
    val instance get() = this
    val pendingStats = ArrayList<Any>()

    @Synchronized
    fun addStat(data: HashMap<String, Any>){
        try {
            val type = data["event"]
            // A map without an "event" key is dropped; a non-String value throws and is only
            // printed.
            if (type != null) {
                PerfStat(type as String).apply {
                    setLogData(data)
                }.let(pendingStats::add)
            }
            // Flush happens as the 31st entry is added, because the check is strictly greater than
            // 30.
            if (pendingStats.size > 30) { // 30条
                flush()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    @Synchronized
    fun flush(){
        // A copy is passed so that the clear below cannot empty the list that reportBatch holds.
        StatsReport.reportBatch(ArrayList(pendingStats))
        pendingStats.clear()
    }
}
