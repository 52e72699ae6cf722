/*
 * Bundles a log payload with device, app and user fields for analytics.
 */
package com.torsaria.app.analysis

import com.torsaria.authentication.AuthConfig

/**
 * Defaults are evaluated per construction, so utc is the creation time in milliseconds.
 */
data class DataInfo(
    val uid: String = AuthConfig.uid, val os_ver: String? = AuthConfig.androidVersion,
    val app_ver: String = AuthConfig.appVersion, val utc: Long = System.currentTimeMillis(),
    val country_code: String = AuthConfig.countryCode,
    val product: String = AuthConfig.product, val log: Any)
