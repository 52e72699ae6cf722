package com.torsaria.authentication.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.bumptech.glide.request.target.CollectionArrayHelper
import com.torsaria.authentication.AuthConfig
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvenia.widget.webview.JSRequestData
import com.syvenia.widget.webview.JSResponseData
import com.syvenia.widget.webview.JsMethod
import com.syvenia.widget.webview.JsProvider

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppJsProvider : JsProvider() {

    private val TAG = "AppJsProvider"

    /**
     * This handler is passed to every launch on Dispatchers.Main below, so an exception thrown by
     * jsCall.callback is caught there and does not reach the thread's default handler.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        // Failures while delivering JS callbacks are ignored.
    }

    /**
     * This is the single funnel for route links, and it uses the WebView's own context as the
     * context for ActionController.
     */
    private fun openDeepLink(data: JSRequestData, link: String) {
        val context = data.webView.context
        ActionController.openRouteLink(context, link)
    }

    @JsMethod(name = "accountBind")
    fun accountBind(requestData: JSRequestData) {
        // The listener is registered under this request's method name before the bind route is
        // opened, so the outcome of that route finds a waiting listener. Any code other than
        // SUCCESS replies with failure 11 and no message.
        ActionController.registerBindAction(requestData.methodName) { code ->
            if (code == ActionController.ActionCode.SUCCESS) {
                val responseData = JSResponseData.successResponse(JsonObject())
                requestData.jsCall.callback(responseData)
            } else {
                requestData.jsCall.callback(
                    JSResponseData.failedResponse(
                        11,
                        null
                    )
                )
            }
        }
        openDeepLink(requestData, "xblocal://account_bind")
    }

    @JsMethod(name = "close")
    fun close(requestData: JSRequestData) {
        try {
            // If the WebView's context is not an Activity, the cast throws ClassCastException,
            // which is caught and printed. In every case this method sends no reply to JS.
            val context = requestData.webView.getContext()
            (context as Activity).finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JsMethod(name = "environment")
    fun environment(requestData: JSRequestData) {
        val params = JsonObject()
        // This is the same AuthConfig object, reached through a second name. The fields client,
        // theme and pic_mode are fixed values, and the rest are read from AuthConfig each time the
        // method is called.
        val instance = AuthConfig
        params.addProperty("network", AuthConfig.networkType)
        params.addProperty("version", AuthConfig.appVersion)
        params.addProperty("flavor", AuthConfig.speedVersionTag)
        params.addProperty("channel", AuthConfig.googleTag)
        params.addProperty("client", "android")
        params.addProperty("did", AuthConfig.installationId)
        params.addProperty("advertiser_id", instance.googleId)
        params.addProperty("timezone", AuthConfig.timeZoneId)
        params.addProperty("language", AuthConfig.deviceLanguage)
        params.addProperty("country", AuthConfig.localeCountry)
        params.addProperty("product", instance.product)
        params.addProperty("theme", "default")
        params.addProperty("app_name", AuthConfig.appName)
        params.addProperty("pkg_name", AuthConfig.packageName)
        params.addProperty("debug_organic", instance.debugOrganic)
        params.addProperty("reviewing", instance.loaded)
        params.addProperty("pic_mode", 0)
        val responseData = JSResponseData.successResponse(params)
        requestData.jsCall.callback(responseData)
    }

    @JsMethod(name = "getSupportJsb")
    fun getSupportJsb(data: JSRequestData) {
        var jsbList = ""
        try {
            val buffer = StringBuilder()
            // Class.methods lists public methods, inherited ones included, in no fixed order, so
            // the reported list order can change between runs.
            val methods = AppJsProvider::class.java.methods
            for (method in methods) {
                val name = method.getAnnotation(JsMethod::class.java)?.name ?: ""
                if (name.isNotBlank()) buffer.append(name).append(",")
            }
            // Drops the trailing comma
            jsbList = buffer.substring(0, buffer.lastIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            val params = JsonObject()
            params.addProperty("jsbList", jsbList)
            data.jsCall.callback(JSResponseData.successResponse(params))
        }
    }

    @JsMethod(name = "goHomePage")
    fun goHomePage(requestData: JSRequestData) {
        openDeepLink(requestData, "xblocal://home?tab=recommend")
    }

    @JsMethod(name = "isCachedRewardedVideo")
    fun isCachedRewardedVideo(requestData: JSRequestData) {
        // The callback is registered before checkHasCacheVideo is invoked. If authAction or
        // checkHasCacheVideo is null, nothing is triggered and the page gets no reply.
        ActionController.registerAction(ActionController.ActionName.REWARD_CACHE) { code, data ->
            var retValue = false
            try {
                if ((code == ActionController.ActionCode.SUCCESS)) {
                    // When data is not a Boolean, the cast throws and is caught, so retValue stays
                    // false. The finally block still replies with havecache false, and a
                    // non-SUCCESS code gives the same answer.
                    retValue = data as Boolean
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                val params = JsonObject()
                params.addProperty("havecache", retValue)
                val responseData = JSResponseData.successResponse(params)
                CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                    requestData.jsCall.callback(responseData)
                }
            }
        }
        // JsonObject returns null for a missing key, so calling asString throws here. The value
        // then falls back to "all".
        val adType = try {
            requestData.params["ad_type"].asString
        } catch (e: Exception) {
            e.printStackTrace()
            "all"
        }
        ActionController.authAction?.checkHasCacheVideo?.invoke(adType)
    }

    @JsMethod(name = "login")
    fun login(requestData: JSRequestData) {
        // This follows the same pattern as accountBind: register under the method name, then open
        // the login route, and reply with failure 11 on any code other than SUCCESS.
        ActionController.registerLoginAction(requestData.methodName) { code ->
            if (code == ActionController.ActionCode.SUCCESS) {
                val params = JsonObject()
                val responseData = JSResponseData.successResponse(params)
                requestData.jsCall.callback(responseData)
            } else {
                requestData.jsCall.callback(
                    JSResponseData.failedResponse(
                        11,
                        null
                    )
                )
            }
        }
        openDeepLink(requestData, "xblocal://login")
    }

    @JsMethod(name = "openChromeTab")
    fun openChromeTab(requestData: JSRequestData) {
        try {
            val url = requestData.params["url"].asString
            // The url is percent-encoded so that its own query characters stay inside one
            // parameter. The success reply is sent only if opening the route did not throw.
            openDeepLink(requestData, "xblocal://webview?url=" + Uri.encode(url) + "&open_type=1")
            val params = JsonObject()
            val responseData = JSResponseData.successResponse(params)
            requestData.jsCall.callback(responseData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JsMethod(name = "openDeeplink")
    fun openDeeplink(requestData: JSRequestData) {
        // The page's url is handed to the router unchanged, and no reply is sent.
        val url: String = requestData.params["url"].asString
        openDeepLink(requestData, url)
    }

    @JsMethod(name = "openMarket")
    fun openMarket(requestData: JSRequestData) {
        val context = requestData.webView.context
        val packageName: String = requestData.params["url"].asString
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The "url" param is parsed as a Uri, and setPackage limits the Intent to the Play
            // Store app. If no activity handles it, the exception is caught and printed.
            intent.data = Uri.parse(packageName)
            intent.setPackage("com.android.vending")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JsMethod(name = "openUrlInSide")
    fun openUrlInSide(requestData: JSRequestData) {
        val url = requestData.params["url"].asString
        val title = requestData.params["title"].asString
        // This is a JsonElement, and the concatenation below inserts its JSON text form. A JSON
        // true becomes true, a JSON string "1" becomes "1" with its quote marks, and an absent key
        // becomes null.
        val pageFullScreen = requestData.params["page_fullscreen"]
        openDeepLink(
            requestData,
            "xblocal://webview?url=" + Uri.encode(url) + "&page_fullscreen=" + pageFullScreen + "&title=" + Uri.encode(title)
        )
    }

    @JsMethod(name = "openUrlOutSide")
    fun openUrlOutSide(requestData: JSRequestData) {
        try {
            val url = requestData.params["url"].asString
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            // This Intent names no package, so the system chooses the handler. The success reply
            // follows only if startActivity did not throw.
            requestData.activity.startActivity(intent)

            val params = JsonObject()
            val responseData = JSResponseData.successResponse(params)
            requestData.jsCall.callback(responseData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JsMethod(name = "rewardedVideo2")
    fun rewardedVideo2(requestData: JSRequestData) {
        try {
            val pamrams = requestData.params
            // The handler is registered before showRewardVideoAd is invoked, and the request
            // params are forwarded to it as JSON text.
            ActionController.registerAction(ActionController.ActionName.REWARD_SHOW) { code, data ->
                val retValue = JsonObject()
                var responseData: JSResponseData? = null
                try {
                    // If data is not a String, or is not valid JSON, the exception is caught. In
                    // that case retValue holds either nothing or the flags without rewarded_info.
                    val rewarded_info = data as String
                    retValue.addProperty("id", "id")
                    retValue.addProperty("loaded", true)
                    retValue.addProperty("showed", true)
                    retValue.addProperty("completed", true)
                    retValue.addProperty("rewarded", true)
                    retValue.add("rewarded_info", JsonParser.parseString(rewarded_info))
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The reply depends only on code. A SUCCESS code sends whatever retValue
                    // holds, even partly filled, and any other code sends failure 11 with
                    // "show_fail".
                    responseData = if (code == ActionController.ActionCode.SUCCESS) {
                        JSResponseData.successResponse(retValue)
                    } else {
                        JSResponseData.failedResponse(11, "show_fail")
                    }
                    CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                        requestData.jsCall.callback(responseData as JSResponseData)
                    }
                }
            }
            ActionController.authAction?.showRewardVideoAd?.invoke(pamrams.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JsMethod(name = "share")
    fun share(requestData: JSRequestData) {
        // The share outcome is reported as result "1" on success, or as failure 11 on any other
        // code.
        ActionController.registerShareAction(requestData.methodName) { code ->
            if (code == ActionController.ActionCode.SUCCESS) {
                val jsonMap = JsonObject()
                jsonMap.addProperty("result", "1")
                val responseData = JSResponseData.successResponse(jsonMap)
                requestData.jsCall.callback(responseData)
            } else {
                requestData.jsCall.callback(
                    JSResponseData.failedResponse(
                        11,
                        null
                    )
                )
            }

        }
        val pamrams = requestData.params
        val url: String = pamrams["url"].asString
        val dest: String = pamrams["dest"].asString
        // The url is percent-encoded and dest is appended as given.
        openDeepLink(requestData, "xblocal://share_url?url=" + Uri.encode(url) + "&dest=" + dest)
    }

    @JsMethod(name = "showCacheInterstitial")
    fun showCacheInterstitial(requestData: JSRequestData) {
        // Requests arriving within 800 ms of the previous accepted one are ignored
        val time = System.currentTimeMillis() - CollectionArrayHelper.lastInterstitialTime
        var canShow = (time < 800)
        if (canShow.not()) {
            CollectionArrayHelper.lastInterstitialTime = System.currentTimeMillis()
        }
        if (canShow.not()) {
            // No reply is sent to JS for this method, whether the ad is shown or skipped.
            ActionController.authAction?.showInterstitialsAd?.invoke(requestData)
        }
    }

    @JsMethod(name = "showPopupBannerAd")
    fun showPopupBannerAd(requestData: JSRequestData) {
        // Any data is ignored, and only the code decides between an empty success and failure 11
        // with "show_fail".
        ActionController.registerAction(ActionController.ActionName.POPUP_BANNER_SHOW) { code, data ->
            val responseData = if ((code == ActionController.ActionCode.SUCCESS)) {
                JSResponseData.successResponse(JsonObject())
            }else{
                JSResponseData.failedResponse(11, "show_fail")
            }
            CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                requestData.jsCall.callback(responseData)
            }
        }
        ActionController.authAction?.showPopupBannerAd?.invoke()
    }

    @JsMethod(name = "showTabBarMask")
    fun showTabBarMask(requestData: JSRequestData) {
        try {
            // A missing or non-boolean "show" throws and is caught, so no route is opened.
            val show = requestData.params["show"].asBoolean
            openDeepLink(requestData, "xblocal://showMask?show=" + show)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JsMethod(name = "toast")
    fun toast(requestData: JSRequestData) {
        val message: String = requestData.params["text"].asString
        // Toast.show must run on a thread with a Looper. The empty success reply follows only if
        // the toast call did not throw.
        Toast.makeText(requestData.webView.context, message, Toast.LENGTH_SHORT).show()
        val params = JsonObject()
        val responseData = JSResponseData.successResponse(params)
        requestData.jsCall.callback(responseData)
    }

    @JsMethod(name = "userInfo")
    fun userInfo(requestData: JSRequestData) {
        try {
            val retValue = JsonObject()
            val instance = AuthConfig

            retValue.addProperty("uid", instance.uid)
            retValue.addProperty("login_token", instance.loginToken)
            val changeUser = WebUser()
            changeUser.transformUser(instance.user)
            val builder = GsonBuilder()
            // This naming policy turns camelCase field names into snake_case in the JSON. For
            // example, a field named avatarUrl would appear as avatar_url inside "user".
            builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            retValue.add(
                "user",
                builder.create().toJsonTree(changeUser)
            )
            val responseData = JSResponseData.successResponse(retValue)
            requestData.jsCall.callback(responseData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
