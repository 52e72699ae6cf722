/*
 * Receives Firebase Cloud Messaging callbacks. A message with a non-empty data payload goes to
 * NotifyController. A new token is cached in AuthConfig, handed to AppsFlyer for uninstall
 * tracking, then sent to the server on an IO coroutine.
 */
package com.torsaria.app.fcm

import com.torsaria.authentication.AuthConfig
import com.torsaria.support.third.AppsFlyerSdk
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppFms : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // 检查消息中是否还有数据载荷。
        try {
            if (remoteMessage.data.isNotEmpty()) {
                NotifyController.instance.handlePushData(this, remoteMessage.data)
            }
        } catch (e: Exception) {
            // 推送处理异常时忽略
        }
    }

    override fun onNewToken(token: String) {
        AuthConfig.cachedFcmToken = token

        AppsFlyerSdk.updateServerUninstallToken(applicationContext, token)

        // A new scope is made for each token, and it is not tied to the service's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            sendTokenToServer()
        }
    }
}
