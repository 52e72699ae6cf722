/*
 * Holds the coin count for a video reward, zero by default.
 */
package com.torsaria.app.bean

data class VideoRewardBean(
    val rewarded_coins: Int = 0
)
