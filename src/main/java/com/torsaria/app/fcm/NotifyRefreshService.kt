package com.torsaria.app.fcm

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.torsaria.app.repository.NotifyRefreshLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotifyRefreshService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.apply {
            // -1 when the intent has no id; it is still passed on as the notification id.
            var notifyId = getIntExtra("extra_notify_id", -1)
            when (getStringExtra("extra_notify_action")) {
                "extra_notify_refresh" -> {
                    // A new IO scope is used, so onStartCommand returns before the request ends.
                    CoroutineScope(Dispatchers.IO).launch {
                        val viewModel = NotifyController.instance
                        // The animation starts before the request; the callbacks stop it again.
                        viewModel.showRefreshAnimation(true, notifyId)
                        viewModel.repository.request(RefreshNotifyCallback(viewModel, notifyId)) {
                            NotifyRefreshLambda()
                        }
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

}
