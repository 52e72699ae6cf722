/*
 * Each click launches bindFbCoroutine in a new scope on Dispatchers.IO, so the suspend call runs
 * off the main thread.
 */
package com.torsaria.app.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * SettingActivity 绑定 Facebook 的回调入口。
 */
class SettingBindFbAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch {
            activity.bindFbCoroutine()
        }
    }
}
