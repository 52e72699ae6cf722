/*
 * Drives LoginActivity and the OTP screen through ScreenDriver's helpers and checks the outcome in
 * AuthConfig, AuthSdk, the toasts and the profile's text. Each test waits on the main looper until
 * a token appears, a toast shows or the login screen finishes.
 */
package com.torsaria.app.component

import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** LoginActivity's providers and the phone login's error, against the backend stand-in and, for Facebook, a Graph stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : ScreenDriver() {

    @Test
    fun aGoogleSignInResultReachesTheBackendLoginAndIsStored() {
        val login = googleLogin()
        // toInt lets the flag be any numeric type, and the non-null account shows that the backend
        // login stored the user.
        assertEquals(1, AuthConfig.user.account!!.googleLogined?.toInt())
        assertEquals("Ana Lima", AuthConfig.user.account!!.nickname)
        waitFor { login.isFinishing }
    }

    @Test
    fun facebookLoginFromTheProfileTabReachesTheBackendAndTheProfileShowsTheUser() {
        // This must run before startHome: it starts the local Graph server and the launcher's
        // process start, which creates the Facebook SDK's provider.
        startFacebookSdk()
        val home = startHome()
        openProfile(home)
        // logged out, the profile's button opens the login
        click(buttons(home).single())
        val login = launch(shadowOf(app).nextStartedActivity)
        // Index 1 is Facebook, because the provider buttons follow the server's order: google,
        // facebook, line.
        click(buttons(login)[1])
        facebookSignIn(login)
        waitFor { login.isFinishing }
        assertTrue(AuthSdk.getInstance().isFacebookLogined())
        waitFor { "Fay Moss" in texts(home) }
    }

    @Test
    fun aWrongOtpShowsTheError() {
        val screen = launch(OtherLoginActivity.createIntent(app, "launch_login"))
        // The lambda always types a code other than the one issued: 111111, or 222222 when 111111
        // is the real code. For example, an issued 483920 gets 111111.
        otpStep(screen, "5550100") { (if (it == 111111) 222222 else 111111).toString() }
        waitFor { ShadowToast.showedToast("login fail") }
        assertFalse(AuthSdk.getInstance().hasToken())
        assertFalse(screen.isFinishing)
    }
}
