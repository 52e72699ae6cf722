/*
 * Groups the agency, media source, campaign, ad set and ad values; each is nullable but defaults
 * to an empty string.
 */
package com.torsaria.authentication.bean

data class AttrParam(
    val agency: String? = "",
    val media_source: String? = "",
    val campaign: String? = "",
    val af_adset: String? = "",
    val af_ad: String? = ""
)
