/*
 * Reacts to system broadcasts. On unlock it fetches notifications with scene "unlock" through
 * NotifyController's repository on an IO coroutine, so onReceive returns at once. It skips the
 * fetch if the last request was under five minutes ago.
 */
package com.torsaria.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.torsaria.app.fcm.FetchNotifyCallback
import com.torsaria.app.fcm.NotifyController
import com.torsaria.app.repository.NotifyFetchLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SystemStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_SCREEN_ON -> {
                // 亮屏时不做处理
            }

            Intent.ACTION_USER_PRESENT -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val notify = NotifyController.instance
                    // The threshold is 300,000 ms, and lastRequestTime must be on the
                    // elapsedRealtime clock. For example, a last request at 1,000,000 and a
                    // current time of 1,200,000 give a gap of 200,000, so the fetch is skipped.
                    if (SystemClock.elapsedRealtime() - notify.lastRequestTime < 5 * 60 * 1000) {
                        // 距离上次请求不到5分钟，不请求系统通知接口
                        return@launch
                    }
                    val repository = notify.repository
                    val params = hashMapOf<String, Any>("pull_notify_scene" to "unlock")
                    repository.request(FetchNotifyCallback(notify)) { NotifyFetchLambda(params) }
                }
            }
        }
    }
}
