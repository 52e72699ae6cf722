/*
 * Click handler that clears the submitting flag, then routes to a Telegram login page. The page's
 * host and query are built from AuthConfig's product and country code.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.app.util.RouteUtil
import com.torsaria.authentication.AuthConfig

class TelegramLoginAction(private val mobileVm: MobileViewModel, private val appContext: Context) :
    Function0<Unit> {
    override fun invoke() {
        mobileVm.setSubmitting(false)
        val config = AuthConfig
        RouteUtil.routeTo(
            appContext,
            "https://static-task." + config.product + ".net/page/telegram_login.html?product=" + config.product + "&country_code=" + config.countryCode
        )
    }
}
