package com.torsaria.app.fcm

import com.torsaria.authentication.AuthSdk
import kotlinx.coroutines.CoroutineScope

// Coroutine body launched by AppFms.sendTokenToServer
val sendTokenToServer: suspend CoroutineScope.() -> Unit = {
    AuthSdk.getInstance().uploadFcmToken()
}
