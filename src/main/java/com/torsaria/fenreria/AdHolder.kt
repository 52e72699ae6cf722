package com.torsaria.fenreria

import com.fenreria.sdk.core.oOOoou15foOOooucb5u15f
import com.torsaria.report.stat.AdStat

class AdHolder {

    var reportInfo: AdStat.AdStatReportInfo? = null
    var coreAd: oOOoou15foOOooucb5u15f? = null

    companion object {
        /**
         * Built on first access; Kotlin lazy initialises it thread-safely.
         */
        private val instanceLazy = lazy { AdHolder() }
        val instance by instanceLazy
    }
}
