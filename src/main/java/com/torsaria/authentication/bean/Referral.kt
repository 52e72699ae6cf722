/*
 * Pairs an optional Bonus with optional info; both default to null.
 */
package com.torsaria.authentication.bean

data class Referral(
    val bonus: Bonus? = null,
    val info: ElseInfo? = null
)
