/*
 * Holds one process-wide AdHolder, created lazily on first access, with settable report info and
 * loader fields.
 */
package com.torsaria.fenreria

import com.fenreria.sdk.core.InteractiveAdLoader
import com.torsaria.report.stat.AdStat

class AdHolder {

    var reportInfo: AdStat.AdStatReportInfo? = null
    var coreAd: InteractiveAdLoader? = null

    companion object {
        private val instanceLazy = lazy { AdHolder() }
        val instance by instanceLazy
    }
}
