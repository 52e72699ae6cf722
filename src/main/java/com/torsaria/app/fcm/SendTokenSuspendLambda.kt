package com.torsaria.app.fcm

import com.torsaria.authentication.AuthManager
import kotlinx.coroutines.CoroutineScope

// Coroutine body launched by AppFms.sendTokenToServer
val sendTokenToServer: suspend CoroutineScope.() -> Unit = {
    AuthManager.getInstance().uploadFcmToken()
}
