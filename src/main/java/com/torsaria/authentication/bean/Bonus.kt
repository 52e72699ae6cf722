/*
 * Immutable bonus counters and totals; every field defaults to zero.
 */
package com.torsaria.authentication.bean

data class Bonus(
    val trainee_count: Long = 0,
    val bonusCnt: Long = 0,
    val bonusSum: Long = 0,
    val bonusMax: Long = 0,
    val updatedTs: Long = 0
)
