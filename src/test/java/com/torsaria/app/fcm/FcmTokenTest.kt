package com.torsaria.app.fcm

import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A new FCM token is cached, handed to AppsFlyer and uploaded for the registered device (its own class: AuthSdk keeps one client per process). */
@RunWith(RobolectricTestRunner::class)
class FcmTokenTest {
    private val backend = BackendServer.start().also { System.setProperty("torsaria.backend", it.baseUrl) }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun newTokenReachesTheBackend() {
        runBlocking { AuthSdk.getInstance().register(hashMapOf()) }
        val uid = AuthConfig.uid
        Robolectric.buildService(AppFms::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", AuthConfig.cachedFcmToken)
        var uploaded: String? = null
        repeat(500) { if (uploaded == null) { Thread.sleep(20); uploaded = backend.fcmTokens[uid] } }
        assertEquals("token-2", uploaded)
    }
}
