/*
 * Turns a URI string into an app action by a single call to RouteUtil.routeTo. URIs whose scheme
 * starts with "xblocal" are dispatched on their host to a login screen, an account-bind screen, a
 * web page, the offer wall, a share dialog or a reward dialog, or they push values into
 * AppConfigRepository. Plain http(s) URLs open in WebActivity, and any other URI is ignored.
 */
package com.torsaria.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.URLUtil
import com.torsaria.fenreria.AdplatformSdk
import com.torsaria.app.component.LoginActivity
import com.torsaria.app.component.OtherLoginActivity
import com.torsaria.app.component.RewardDialogActivity
import com.torsaria.app.component.ShareDialogActivity
import com.torsaria.app.component.WebActivity
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.screen.reward.RewardDialogData
import com.xb.xb_offerwall.chormetabs.CustomTabsHelper
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RouteUtil {

    fun routeTo(context: Context, uri: String) {
        val urlObj = Uri.parse(uri)
        val scheme = urlObj.scheme
        if (scheme?.startsWith("xblocal") == true) {
            try {
                // A URI without a host ends routing silently. Every exception thrown inside this
                // branch is caught and printed at the end, so a bad link never crashes the caller.
                val host = urlObj.host ?: return
                when (host) {
                    "login" -> {
                        val intent = LoginActivity.createIntent(context)
                        // NEW_TASK is required because the context may be an Application or
                        // Service rather than an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }

                    "account_bind" -> {
                        val intent = OtherLoginActivity.createIntent(context, "launch_bind")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }

                    "showMask" -> {
                        try {
                            // Missing "show" counts as false, which also hides the float ad; any
                            // true value additionally tells newsJsonFlow to switch to "task".
                            val show = urlObj.getBooleanQueryParameter("show", false)
                            AppConfigRepository.showFloatAd.value = show
                            if (show) {
                                // Emitting in a fresh main-thread scope lets routeTo return at
                                // once instead of suspending; the scope is not tied to any
                                // lifecycle.
                                CoroutineScope(Dispatchers.Main).launch {
                                    AppConfigRepository.newsJsonFlow.emit("task")
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    "home" -> {
                        val tab = urlObj.getQueryParameter("tab")
                        // A missing or blank tab returns from routeTo itself, not just this
                        // branch, so nothing is emitted.
                        if (tab.isNullOrBlank()) {
                            return
                        }

                        CoroutineScope(Dispatchers.Main).launch {
                            AppConfigRepository.newsJsonFlow.emit(tab)
                        }
                    }

                    "webview" -> {
                        val url = urlObj.getQueryParameter("url") ?: return

                        // Non-numeric values fall back to 0, e.g. open_type=abc behaves like
                        // open_type=0 and opens WebActivity.
                        val pageFullscreen = urlObj.getQueryParameter("page_fullscreen")?.toIntOrNull() ?: 0
                        val openType = urlObj.getQueryParameter("open_type")?.toIntOrNull() ?: 0

                        // 0 opens the in-app WebActivity, 1 a Chrome custom tab and 2 an external
                        // ACTION_VIEW; any other number opens nothing.
                        when (openType) {
                            0 -> {
                                val intent = WebActivity.createIntent(context, "webview", url, pageFullscreen)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }

                            1 -> {
                                val customTabsHelper = CustomTabsHelper.getInstance(context)
                                customTabsHelper.openUrl(context, url)
                            }

                            2 -> {
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.data = Uri.parse(url)
                                context.startActivity(intent)
                            }
                        }

                    }

                    "offerwall", "offer_detail" -> {
                        // Every query parameter of the link is forwarded to the offer wall
                        // unchanged, so the caller's keys define what the SDK receives.
                        val map = HashMap<String, String>()
                        try {
                            for (key in urlObj.queryParameterNames) {
                                // toString turns a null value into the text "null" rather than
                                // dropping the key.
                                map[key] = urlObj.getQueryParameter(key).toString()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        AdplatformSdk.getInstance().openOfferWall(context, map)
                    }

                    "share_url" -> {
                        val url = urlObj.getQueryParameter("url") ?: return
                        val icon = ""
                        val shareStyle = 2
                        val content = urlObj.getQueryParameter("dest")

                        val callbackFunction = urlObj.getQueryParameter("callback_function")

                        val intent = ShareDialogActivity.createIntent(context, url, icon, shareStyle, content, callbackFunction)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }

                    "reward_pupop_window_v2" -> {
                        val rewardText = urlObj.getQueryParameter("reward_text").orEmpty()
                        val from = urlObj.getQueryParameter("from").orEmpty()
                        // A missing or non-numeric skip_time becomes 3 and is copied into
                        // rewardData below.
                        val skipTime = urlObj.getQueryParameter("skip_time")?.toIntOrNull() ?: 3
                        val continueIcon = urlObj.getQueryParameter("continue_icon").orEmpty()
                        val continueText = urlObj.getQueryParameter("continue_text").orEmpty()
                        val continueLink = urlObj.getQueryParameter("continue_link").orEmpty()


                        var rewardData: RewardDialogData? = null
                        // A continue button needs all three of icon, text and link; if any is
                        // empty, rewardData stays null and the dialog gets no continue data.
                        if (continueLink.isNotEmpty() && continueIcon.isNotEmpty() && continueText.isNotEmpty()) {
                            var link: String? = null
                            try {

                                // continue_link carries a Base64-encoded URI; a decode failure
                                // leaves link null, so rewardData also stays null.
                                link = String(Base64.decode(continueLink, Base64.NO_WRAP))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            if (link != null) {
                                val linkObj = Uri.parse(link)
                                val callbackUrl = linkObj.getQueryParameter("callback_url").orEmpty()
                                val callbackInfo = linkObj.getQueryParameter("callback_info").orEmpty()
                                // This "from" is read from the decoded link and shadows the outer
                                // one: the dialog's "from" extra comes from the outer URI, while
                                // RewardDialogData gets the inner value.
                                val from = linkObj.getQueryParameter("from").orEmpty()
                                val source = linkObj.getQueryParameter("source").orEmpty()
                                val placement = linkObj.getQueryParameter("placement").orEmpty()

                                rewardData = RewardDialogData(callbackUrl, callbackInfo, skipTime, from, source, placement, true)
                            }
                        }

                        val intent = Intent(context, RewardDialogActivity::class.java)
                        intent.putExtra("reward_text", rewardText)
                        intent.putExtra("from", from)
                        intent.putExtra("continueText", continueText)
                        // The extra may be null; continueIcon is only used in the check above and
                        // is not passed on.
                        intent.putExtra("reward_video_data", rewardData)


                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An xblocal URI never reaches the web fallback below, even when its host matched
            // nothing.
            return
        }
        // Only http and https URLs pass; other schemes fall out of routeTo with no action.
        if (URLUtil.isNetworkUrl(uri)) {
            // page_fullscreen is read from the URL itself, and the full original string, query
            // included, is what WebActivity loads.
            val pageFullscreen = urlObj.getQueryParameter("page_fullscreen")?.toIntOrNull() ?: 0
            val intent = WebActivity.createIntent(context, "webview", uri, pageFullscreen)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
    }
}
