package com.torsaria.app.component

import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.google.gson.Gson
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.LoginTokenLauncher
import com.torsaria.authentication.ProfileInfoMapType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** LoginActivity's providers and the phone login's error, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : ScreenDriver() {

    @Test
    fun aGoogleSignInResultReachesTheBackendLoginAndIsStored() {
        val login = googleLogin()
        assertEquals(1, AuthConfig.user.account!!.googleLogined?.toInt())
        assertEquals("Ana Lima", AuthConfig.user.account!!.nickname)
        waitFor { login.isFinishing }
    }

    @Test
    fun aFacebookTokenAndProfileReachTheBackendLoginAndAreStored() {
        // what the Facebook SDK hands over: the access token, then the Graph "me" object
        val token = AccessToken("fb-access-token", "fb-app", "fb-7", null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        val me = JSONObject("""{"id":"fb-7","name":"Fay Moss","email":"fay@example.com"}""")
        val graph: Map<String, Any> = Gson().fromJson(me.toString(), ProfileInfoMapType().type)
        var done = false
        LoginTokenLauncher({ fail(it) }, { done = true })(token.token, graph)
        waitFor { done }
        assertTrue(AuthSdk.getInstance().isFacebookLogined())
        assertEquals("Fay Moss", AuthConfig.user.account!!.nickname)
        assertTrue(AuthSdk.getInstance().hasToken())
    }

    @Test
    fun aWrongOtpShowsTheError() {
        val screen = launch(OtherLoginActivity.createIntent(app, "launch_login"))
        otpStep(screen, "5550100") { (if (it == 111111) 222222 else 111111).toString() }
        waitFor { ShadowToast.showedToast("login fail") }
        assertFalse(AuthSdk.getInstance().hasToken())
        assertFalse(screen.isFinishing)
    }
}
