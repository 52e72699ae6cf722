/*
 * Holds one reward's type, name, value and text, each nullable and defaulting to an empty string.
 */
package com.torsaria.authentication.bean

data class VideoRewardBean(
    val rewardedType: String? = "",
    val rewardedName: String? = "", //奖励名称
    val rewardedValue: String? = "", //奖励内容
    val rewardedText: String? = "" //奖励描述
)
