package com.torsaria.app.component

import android.content.Intent
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Its own JVM: a login earlier in LoginTest's JVM leaves AuthConfig on that test's preferences and its Home asking for the user. */
@RunWith(RobolectricTestRunner::class)
class BindFacebookTest : ScreenDriver() {

    @Test
    fun bindingFacebookFromSettingsLinksTheAccount() {
        startFacebookSdk()
        googleLogin()
        val settings = launch(Intent(app, SettingActivity::class.java))
        // the top bar's back icon, the page, the language row, the phone row, then the Facebook row
        click(clickables(settings)[4])
        facebookSignIn(settings)
        // the row's bound state
        waitFor { AuthConfig.mobilePhoneState.value }
        var linked: Int? = null
        runBlocking { AuthSdk.getInstance().authRepository.requestUserInfo("setting", { fail() }) { linked = it.account!!.facebookLogined?.toInt() } }
        assertEquals(1, linked)
    }
}
