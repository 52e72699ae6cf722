/*
 * Cancels a shown notification when it gets a broadcast whose action extra equals
 * "extra_notify_action", using the id from the "extra_notify_id" extra.
 */
package com.torsaria.app.fcm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 处理通知删除的接收器
 */
class NotifyDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing id defaults to -1, which is passed to cancel unchanged.
        val notifyId = intent.getIntExtra("extra_notify_id", -1)
        val action = intent.getStringExtra("extra_notify_action")
        // A missing action or any other value does nothing.
        action?.apply {
            when (action) {
                "extra_notify_action" -> {
                    //取消显示通知
                    val notifyDelete =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notifyDelete.cancel(notifyId)
                }
            }
        }
    }
}
