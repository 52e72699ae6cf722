/*
 * Handles a LINE authorization result by resetting the login status to 0 and hiding the gift box,
 * then showing the result.
 */
package com.torsaria.app.component

import com.torsaria.app.repository.AppConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * LINE登录回调处理器
 *
 * 处理LINE授权回调：
 * - 重置登录状态
 * - 隐藏礼品盒显示
 * - 在主线程显示登录结果
 *
 * @property activity LoginActivity实例，用于访问UI方法
 */
class LineLoginCallback(private val activity: LoginActivity) : (String?) -> Unit {

    override fun invoke(type: String?) {
        activity.setLoginStatus(0)

        AppConfigRepository.setGiftBoxVisible(false)

        // This runs on Dispatchers.Main because showing a Toast must happen on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            LineLoginResultTask(type, activity).show()
        }
    }
}
