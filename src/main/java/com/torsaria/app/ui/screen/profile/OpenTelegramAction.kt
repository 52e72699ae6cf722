/*
 * Click callback that first clears the view model's submitting flag and then searches the
 * installed packages for the Telegram app. If it is installed, it opens a Telegram link with an
 * ACTION_VIEW intent. Otherwise it routes to the app's store listing.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.torsaria.app.util.RouteUtil
import com.torsaria.support.SupportConfig

/**
 * 打开 telegram 的实例
 */
internal class OpenTelegramAction(private val viewModel: MobileViewModel, private val context: Context)
        : () -> Unit {

    override fun invoke() {
        // Called before the try block, so the flag is reset even when the lookup or the launch
        // fails.
        viewModel.setSubmitting(false)

        try {
            // Any exception from the package query, the intent launch or the routing is caught and
            // only printed.
            val packages = SupportConfig.instance.mContext.packageManager.getInstalledPackages(0)
            var existed = false

            for (packageInfo in packages) {
                if("org.telegram.messenger" == packageInfo.packageName) {
                    existed = true
                    break
                }
            }

            if(existed) {
                val uri = Uri.parse("https://telegram.me/ExampleVerifyHelper")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
            else {
                val url = "https://play.google.com/store/apps/details?id=org.telegram.messenger"
                RouteUtil.routeTo(context, url)
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
