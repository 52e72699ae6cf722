/*
 * Serializable holder for a reward callback target plus optional labels; adType defaults to all.
 */
package com.torsaria.fenreria.bean

import java.io.Serializable

data class RewardRequestData(
    val callbackUrl: String,
    val callbackInfo: String,
    val from: String = "",
    val source: String = "",
    val placement: String = "",
    val adType: String = "all"
):Serializable
