/*
 * Defines the contract for initialising an ad platform, with an optional completion callback.
 */
package com.torsaria.fenreria.platform

import android.content.Context

/**
 * 初始化平台
 */
interface IPlatform {
    fun init(context: Context, callBack: () -> Unit = {})
}
