/*
 * Shows a LINE login result: a non-null message becomes a short Toast, and a null message falls
 * back to LoginActivity.showToast.
 */
package com.torsaria.app.component

import android.widget.Toast

/**
 * LINE登录结果任务
 *
 * 处理LINE授权后的结果反馈：
 * - 有消息时以Toast显示该消息
 * - 无消息时交由LoginActivity处理
 *
 * @property message LINE授权返回的结果消息，可为空
 * @property activity LoginActivity实例，用于显示Toast
 */
class LineLoginResultTask(
    private val message: String?,
    private val activity: LoginActivity
) {
    /**
     * 显示授权结果
     */
    fun show() {
        // Exceptions raised while showing the result are printed and swallowed, so they never
        // reach the caller.
        try {
            message?.let {
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            }

            if (message == null) {
                LoginActivity.showToast(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
