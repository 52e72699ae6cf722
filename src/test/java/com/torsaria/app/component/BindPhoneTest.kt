/*
 * After a Google login, a phone number is bound from the settings screen's phone row through
 * ScreenDriver's OTP step. The test checks the stored account and then the settings screen.
 */
package com.torsaria.app.component

import android.content.Intent
import com.torsaria.authentication.AuthConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindPhoneTest : ScreenDriver() {

    @Test
    fun bindingAPhoneFromSettingsShowsTheNumber() {
        googleLogin()
        val settings = launch(Intent(app, SettingActivity::class.java))
        // the top bar's back icon, the page, the language row, then the phone row
        click(clickables(settings)[3])
        val bind = launch(shadowOf(app).nextStartedActivity)
        otpStep(bind, "5550101") { it.toString() }
        waitFor { bind.isFinishing }
        // The "5550101" entered is stored with a "+1" prefix.
        assertEquals("+15550101", AuthConfig.user.account!!.mobilePhone)
        // Polled, because the settings screen shows the number only after it refreshes.
        waitFor { "+15550101" in texts(settings) }
    }
}
