/*
 * Two nullable strings with no defaults, so every construction passes both.
 */
package com.torsaria.authentication.bean

data class GuideConfig(
    val type: String?,
    val bonusValueText: String?
)
