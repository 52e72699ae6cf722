package com.torsaria.app.component

import android.view.View

/**
 * 原生广告数据
 *
 * 用于封装广告视图和广告来源信息
 *
 * @property adView 广告视图View，可空
 * @property adSource 广告来源标识，可空
 */
data class NativeAdData(
    val adView: View? = null,
    val adSource: String? = null
)
