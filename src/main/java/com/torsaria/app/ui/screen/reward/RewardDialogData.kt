package com.torsaria.app.ui.screen.reward

import java.io.Serializable

/**
 * 激励视频弹窗展示属性.
 *
 * @property showCoin 激励弹窗中是否显示金币相关文案.
 */
data class RewardDialogData(
    val callbackUrl: String,
    val callbackInfo: String,
    val skipTime: Int,
    val from: String,
    val source: String,
    val placement: String,
    val showCoin: Boolean,
) : Serializable
