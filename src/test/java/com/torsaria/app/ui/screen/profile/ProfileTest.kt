/*
 * Logs in by phone OTP and checks that AuthConfig holds the account's number and a user whose uid
 * equals the stored uid. It then opens the profile and, once the number shows, checks that
 * v1/users/get_info reached the backend exactly once.
 */
package com.torsaria.app.ui.screen.profile

import com.torsaria.app.component.ScreenDriver
import com.torsaria.authentication.AuthConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest : ScreenDriver() {

    @Test
    fun phoneLoginByOtpStoresTheUserAndTheProfileShowsThem() {
        val screen = phoneLogin("5550100")
        assertEquals("+15550100", AuthConfig.user.account!!.mobilePhone)
        assertEquals(AuthConfig.uid, AuthConfig.user.uid)
        waitFor { screen.isFinishing }
        val home = startHome()
        openProfile(home)
        waitFor { "+15550100" in texts(home) }
        // the profile asks for the user once as it shows, not again as its entries arrive and it recomposes
        fun asked() = synchronized(backend) { backend.received.count { it.first == "v1/users/get_info" } }
        waitFor { asked() > 0 }
        // About a second of further frames gives recompositions the chance to send a repeated
        // request.
        repeat(50) { step(); Thread.sleep(20) }
        assertEquals(1, asked())
    }
}
