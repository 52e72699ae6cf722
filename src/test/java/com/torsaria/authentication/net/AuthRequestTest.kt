/*
 * Exercises AuthRepository and AdService over HTTP against a BackendServer whose URL goes into the
 * torsaria.backend property. Each test registers a device first and writes the returned uid
 * through PrefDelegate, since later results are checked against that uid. The server's otpOf,
 * fcmTokens and coinsOf show what it stored. The tests cover an OTP login that refuses a wrong
 * code, user info before and after logout, a push-token upload, and a reward callback that credits
 * coins.
 */
package com.torsaria.authentication.net

import android.app.Application
import com.torsaria.authentication.bean.UserBean
import com.torsaria.authentication.bean.VideoRewardBean
import com.torsaria.authentication.net.ad.AdService
import com.torsaria.authentication.net.ad.VideoRewardRequest
import com.torsaria.stub.BackendServer
import com.torsaria.support.SupportConfig
import com.torsaria.support.net.HttpError
import com.torsaria.support.utils.PrefDelegate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The auth client's calls against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRequestTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        SupportConfig.instance.mContext = RuntimeEnvironment.getApplication()
        server = BackendServer.start()
        System.setProperty("torsaria.backend", server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared so later tests in the same JVM do not inherit this server's address.
        System.clearProperty("torsaria.backend")
    }

    @Test
    fun phoneLoginThenUserInfoThenLogout() = runBlocking {
        val repository = AuthRepository()
        // Assigning uid writes the "uid" preference and reading it reads the preference back;
        // loginToken does the same under its own key.
        var uid by PrefDelegate("uid", "")
        var loginToken by PrefDelegate<String?>("loginToken", "")
        repository.register(hashMapOf("fcm_token" to "t1")) { onSuccess { uid = it.uid } }
        repository.sendMobileOtp({}, SendMobileOtpCoroutine(repository, hashMapOf("mobile_phone" to "+15550100", "source" to "login")))
        var wrong = false
        // A wrong code must end in onError; the assertion fails if only onSuccess ran.
        repository.loginWithMobile("+15550100", 1) { onError { wrong = true } }
        assertTrue(wrong)
        // otpOf gives the code the server issued to this number. The access token from this login
        // is stored as loginToken for the calls that follow.
        repository.loginWithMobile("+15550100", server.otpOf("+15550100")!!) {
            onSuccess { loginToken = it.secret!!.accessToken }
        }
        var user: UserBean? = null
        repository.getUserInfo("external", { user = it }, {})
        assertEquals(uid, user!!.uid)
        assertEquals("+15550100", user!!.account!!.mobilePhone)
        assertTrue(user!!.logined)

        // After logout the same getUserInfo call must fail with ERRCODE_AUTHORIZE_FAILED.
        repository.callApi({}, LogoutCoroutine(repository))
        var error: HttpError? = null
        repository.getUserInfo("external", {}, { error = it })
        assertEquals(HttpError.ERRCODE_AUTHORIZE_FAILED, error)
    }

    @Test
    fun fcmTokenUploadReachesTheDevice() = runBlocking {
        val repository = AuthRepository()
        var uid by PrefDelegate("uid", "")
        // The token is empty at registration, so "tok2" on the server can only come from the
        // update below.
        repository.register(hashMapOf("fcm_token" to "")) { onSuccess { uid = it.uid } }
        var done = false
        // The nested maps form data.device_info.fcm_token in the request; the server files the
        // token under the registered uid.
        repository.updateDeviceInfo(hashMapOf("data" to hashMapOf("device_info" to hashMapOf("fcm_token" to "tok2")))) {
            onSuccess { done = true }
        }
        assertTrue(done)
        assertEquals("tok2", server.fcmTokens[uid])
    }

    @Test
    fun adRewardCallbackPaysTheUser() = runBlocking {
        var uid by PrefDelegate("uid", "")
        AuthRepository().register(hashMapOf("fcm_token" to "")) { onSuccess { uid = it.uid } }
        val service = AdService()
        var reward: VideoRewardBean? = null
        // The full callback URL is given. The server credits 20 coins to the registered uid, and
        // the bean reports the same amount as the string "20".
        service.request({ onSuccess { reward = it } },
            VideoRewardRequest(service, server.baseUrl + "/v1/ad/reward_callback", hashMapOf("placement" to "p1"), null))
        assertEquals("20", reward!!.rewardedValue)
        assertEquals(20L, server.coinsOf(uid))
    }
}
