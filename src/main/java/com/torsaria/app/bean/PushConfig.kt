package com.torsaria.app.bean

/**
 * showMaxTtl is in seconds; nogroupMaxCnt is the most notifications kept per group.
 */
data class PushConfig(
    val showMaxTtl: Int? = null,
    val nogroupMaxCnt: Int? = null
)
