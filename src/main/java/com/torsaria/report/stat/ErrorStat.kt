/*
 * Error report on page error; setReason stores its text under log.reason.
 */
package com.torsaria.report.stat

class ErrorStat : BaseEventStat("error", "error") {

    init {
        setPageName("error")
    }

    fun setReason(reason: String) {
        setLogData("reason", reason)
    }

}
