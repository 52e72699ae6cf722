/*
 * Defines record shapes for recommendation analytics: exposure, click and read-time logs, plus an
 * envelope that wraps any one of them with device and app details taken from AuthConfig.
 * Subclasses inherit a creation timestamp and a changeable module label.
 */
package com.torsaria.app.analysis

import com.torsaria.authentication.AuthConfig

abstract class RecommendStat {

    /**
     * Set once when the instance is built, not each time an event is recorded.
     */
    val ts = System.currentTimeMillis()
    var module = "recommend"

    /**
     * Defaults read AuthConfig and the clock on each construction, so later AuthConfig changes
     * appear only in new instances.
     */
    data class DataInfo (
        val uid: String = AuthConfig.uid,
        val os_ver: String? = AuthConfig.androidVersion,
        val app_ver: String = AuthConfig.appVersion,
        val utc: Long = System.currentTimeMillis(),
        val country_code: String = AuthConfig.countryCode,
        val product: String = AuthConfig.product,
        val log:Any
    )

    data class ExposureLog constructor(
        val content_id: Long,
        val item_type: Int,
        val read_src: Int,
        val session_id: String,
        val duration: Long = 0L,
        val alg: Int = 0
    )

    data class ClickLog constructor(
        val content_id: Long,
        val alg: Int = 0,
        val session_id: String,
        val read_src: Int,
        val cid: String
    )

    /**
     * Unlike the other logs, this one carries its own timestamp plus device, token and network
     * fields, which are filled from AuthConfig when omitted.
     */
    data class ReadTimeLog constructor(
        val content_type: String,
        val read_src: Int,
        val duration: Long,
        val read_depth: Int,
        val content_id: Long,
        val session_id: String,
        val alg: Int = 0,
        val cid: String,
        val did: String? = AuthConfig.installationId,
        val login_token: String? = AuthConfig.loginToken,
        val ts: Long = System.currentTimeMillis(),
        val advertiser_id: String = AuthConfig.googleId,
        val flavor: String = AuthConfig.speedVersionTag,
        val network: Int = AuthConfig.networkType
    )
}
