/*
 * Reward settings holding lapTime, zero by default, and an optional nextBonus.
 */
package com.torsaria.app.bean

data class RewardConfig(
    val lapTime: Int = 0,
    val nextBonus: Bonus? = null
)
