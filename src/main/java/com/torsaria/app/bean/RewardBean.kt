/*
 * Reward data whose fields are all nullable with defaults, so no-argument construction works.
 */
package com.torsaria.app.bean

data class RewardBean(
    val itemType: String? = "",
    val bonus: Bonus? = null,
    val nextBonus: Bonus? = null,
    val config: RewardConfig? = null
)
