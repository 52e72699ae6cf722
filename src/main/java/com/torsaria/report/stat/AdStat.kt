/*
 * Base for ad event reports: each subclass carries module stat_ad and a creation timestamp beside
 * its own event name and report info.
 */
package com.torsaria.report.stat

import com.torsaria.authentication.AuthConfig

abstract class AdStat {

    val module: String = "stat_ad"
    /**
     * Set once at construction, so it records when the stat object was built, not when it is sent.
     */
    val ts: Long = System.currentTimeMillis()

    /**
     * Each instance built without adid reads AuthConfig.googleId at that moment.
     */
    data class AdStatReportInfo(
        val position: String,
        val unitid: String,
        val adType: String? = "",
        var reqID: String? = "",
        val source: String = "", //ad source
        var cost: Long = 0,
        var reqTime: Long = 0,
        val adid: String = AuthConfig.googleId,
        var fillId: String? = "",
        var form: String? = "",
        var placement: String? = "",
        var requestSource: String? = "",
    )
}
