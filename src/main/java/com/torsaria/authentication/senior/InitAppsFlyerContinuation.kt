/*
 * Initializes the AppsFlyer SDK, waits for its callback's data and stores it in AuthConfig,
 * together with the elapsed milliseconds under "spend". The af_status value is saved to
 * AuthConfig.afStatusData and emitted on AuthSdk's tokenFlow before initAppsFlyer gets the full
 * map. Any exception is logged and swallowed, so the caller returns normally.
 */
package com.torsaria.authentication.senior

import android.content.Context
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.support.third.AppsFlyerSdk
import kotlin.coroutines.suspendCoroutine

suspend fun AppsFlyerManager.initAppsFlyerContinuation(context: Context, devKey: String) {
    try {
        val now = System.currentTimeMillis()
        // Suspends until InitCallback resumes it (null values are dropped); never resuming leaves this coroutine
        // suspended.
        val afData = HashMap<String, Any>(suspendCoroutine<Map<String, Any?>> { continuation ->
            AppsFlyerSdk.init(
                devKey, context, InitCallback(continuation),
                AuthConfig.uid
            )
        }.filterValues { it != null } as Map<String, Any>)
        "getAfData=$afData".l()
        afData.put("spend", System.currentTimeMillis() - now)
        AuthConfig.appsFlyerParams = afData
        // A missing key gives the text "null" here rather than throwing.
        val afStatus = afData["af_status"].toString()
        AuthConfig.afStatusData = afStatus
        AuthSdk.getInstance().tokenFlow.emit(afStatus)
        initAppsFlyer(afData)
    } catch (e: Exception) {
        "initAppsFlyer|Exception=${e.message}".l()
    }
}
