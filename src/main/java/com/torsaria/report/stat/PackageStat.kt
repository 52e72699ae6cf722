package com.torsaria.report.stat

import com.torsaria.authentication.AuthConfig

/**
 * Identity defaults are read from AuthConfig per construction; callers must supply only stats.
 */
data class PackageStat constructor(
    val uid: String = AuthConfig.instance.uid2,
    val annoymous_id: String = AuthConfig.instance.googleId2,
    val country_code: String = AuthConfig.instance.countryCode2,
    val product: String = AuthConfig.instance.product2,
    val version_name: String = AuthConfig.appVersion,
    val client: String = AuthConfig.clientName,
    val stats: ArrayList<Any>,
)
