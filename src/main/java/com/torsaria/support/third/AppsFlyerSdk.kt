/*
 * Wraps the AppsFlyer SDK. It handles setup, starting tracking, event logging, the uninstall token
 * and deep-link delivery. init registers a conversion listener that reports attribution data
 * through one callback, or null on failure. It can leave start to the caller. initOneLink
 * subscribes to deep links and reports a found link value and its deep_link_sub1 category, or a
 * failure.
 */
package com.torsaria.support.third

import android.content.Context
import android.util.Log

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult

object AppsFlyerSdk {
    private const val LOG_TAG = "AppsFlyerSdk"

    /**
     * The callback receives the conversion map on success and null when conversion data or
     * attribution fails. A non-empty uid is set as the customer user id before the SDK is
     * initialised.
     */
    fun init(
        devKey:String,
        context: Context,
        callback: (Map<String, Any?>?) -> Unit,
        uid: String = "",
        skipStart:Boolean = false) {

        val conversionDataListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                // The callback runs before the attributes are logged, so it gets the map even when
                // the map is null.
                callback.invoke(data)

                data?.run {
                    for ((attrName, attrValue) in data) {
                        Log.i(LOG_TAG, "conversion_attribute:  $attrName = $attrValue")
                    }
                }
            }

            override fun onConversionDataFail(errorMessage: String?) {
                callback.invoke(null)
                // The error text is built but not logged
                "error onConversionDataFail :  $errorMessage"
            }

            override fun onAppOpenAttribution(data: Map<String, String>?) {
                data?.run {
                    for ((attrName, attrValue) in data) {
                        Log.d(LOG_TAG, "onAppOpen_attribute: " + attrName + " = " + attrValue)
                    }
                }
            }

            override fun onAttributionFailure(errorMessage: String?) {
                // Attribution failure reports null through the same callback as conversion
                // failure, so the caller cannot tell the two apart.
                callback.invoke(null)
                // The error text is built but not logged
                "error onAttributionFailure :  $errorMessage"
            }
        }
        // An empty uid leaves any existing customer user id untouched.
        if(uid.isNotEmpty()){
            AppsFlyerLib.getInstance().setCustomerUserId(uid)
        }
        AppsFlyerLib.getInstance().init(devKey,conversionDataListener, context.applicationContext)

        // When skipStart is true, the caller must call start later, or the SDK is initialised but
        // not started.
        if(!skipStart){
            start(context.applicationContext)
        }
    }

    fun initOneLink(
        onFound: (deepLinkValue: String, category: String?) -> Unit,
        onFail: () -> Unit = {}
    ) {
        // Each deep-link result from the SDK is passed to handleDeepLink with the same two
        // callbacks.
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            handleDeepLink(onFound = onFound, onFail = onFail, deepLinkResult = result)
        }
    }



    fun logAppsFlyerEvent(context:Context,event:String,params:Map<String,Any>){
        params.toString()
        AppsFlyerLib.getInstance().logEvent(context,event,params)
    }

    fun start(context:Context){
        AppsFlyerLib.getInstance().start(context.applicationContext)
    }

    /**
     * Passes the push token to AppsFlyer for its uninstall tracking.
     */
    fun updateServerUninstallToken(context:Context, token:String){
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }


    /**
     * 处理 Deep Link
     * @param onFound 找到 Deep Link 时的回调，参数为 deep_link_value 与 deep_link_sub1
     * @param onFail 未找到 Deep Link 时的回调
     * @param deepLinkResult AppsFlyer 返回的 DeepLinkResult 对象
     */
    private fun handleDeepLink(
        onFound: (deepLinkValue: String, category: String?) -> Unit,
        onFail: () -> Unit,
        deepLinkResult: DeepLinkResult
    ) {
        // The text is built but not logged
        "deepLinkResult: $deepLinkResult"

        // Any status other than FOUND, such as NOT_FOUND or ERROR, goes straight to onFail.
        if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
            try {
                // 安全地提取 Deep Link 值
                val deepLinkValue: String? = deepLinkResult.deepLink.deepLinkValue
                "deepLinkValue: $deepLinkValue"
                // 安全地提取自定义分类字段 deep_link_sub1
                val category = deepLinkResult.deepLink.getStringValue("deep_link_sub1")
                "category: $category"

                // If the value is null or blank, neither onFound nor onFail runs, so the caller
                // hears nothing.
                deepLinkValue?.takeIf { it.isNotBlank() }?.let {
                    onFound(it, category)
                }
            } catch (e: Exception) {
                // 捕获异常并执行失败回调
                e.printStackTrace()
                // An exception while reading the link fields is turned into onFail.
                onFail()
            }
        } else {
            // 未找到 Deep Link 时执行失败回调
            onFail()
        }
    }

}
