package com.torsaria.app.analysis

import com.torsaria.authentication.AuthConfig

/**
 * Every field except log defaults per instance, so utc records construction time.
 */
data class DataInfo(
    val uid: String = AuthConfig.instance.getUid2(), val os_ver: String = AuthConfig.osVer,
    val app_ver: String = AuthConfig.appVersion, val utc: Long = System.currentTimeMillis(),
    val country_code: String = AuthConfig.instance.getCountryCode2(),
    val product: String = AuthConfig.instance.getProduct2(), val log: Any)
