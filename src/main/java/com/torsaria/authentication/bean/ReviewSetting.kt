/*
 * Carries a single readingBonus value, which defaults to -1 when not supplied.
 */
package com.torsaria.authentication.bean

data class ReviewSetting(
    val readingBonus: Int = -1
)
