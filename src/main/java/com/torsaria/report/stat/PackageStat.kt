/*
 * Bundles a list of stat entries with user, country, product and app version fields, which default
 * to AuthConfig values read each time an instance is built.
 */
package com.torsaria.report.stat

import com.torsaria.authentication.AuthConfig

data class PackageStat constructor(
    val uid: String = AuthConfig.uid,
    val annoymous_id: String = AuthConfig.googleId,
    val country_code: String = AuthConfig.countryCode,
    val product: String = AuthConfig.product,
    val version_name: String = AuthConfig.appVersion,
    val client: String = "android",
    val stats: ArrayList<Any>,
)
