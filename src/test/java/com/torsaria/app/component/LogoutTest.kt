/*
 * Logs in by phone, taps the settings page's logout button, and checks that the token and the
 * stored account are cleared.
 */
package com.torsaria.app.component

import android.content.Intent
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogoutTest : ScreenDriver() {

    @Test
    fun logoutFromSettingsClearsTheUser() {
        phoneLogin("5550100")
        val settings = launch(Intent(app, SettingActivity::class.java))
        // the logout button is the page's only button
        click(buttons(settings).single())
        waitFor { !AuthSdk.getInstance().hasToken() }
        assertEquals(null, AuthConfig.user.account)
        // Once logged out, the settings page shows no button.
        waitFor { buttons(settings).isEmpty() }
    }
}
