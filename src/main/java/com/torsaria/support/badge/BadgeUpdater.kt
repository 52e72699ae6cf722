package com.torsaria.support.badge

import android.content.Context

/**
 * 应用 Badge 角标更新器接口
 */
fun interface BadgeUpdater {
    /**
     * 更新 Badge 角标数量
     * @param context 上下文
     * @param count 角标数字
     */
    fun updateBadgeCount(context: Context, count: Int)
}
