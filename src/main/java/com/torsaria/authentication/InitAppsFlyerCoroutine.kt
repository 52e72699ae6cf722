/*
 * Suspending wrapper that passes the given parameters to AppsFlyerManager's initialization.
 */
package com.torsaria.authentication

import com.torsaria.authentication.senior.AppsFlyerManager

class InitAppsFlyerCoroutine(private val params: Map<String, Any>) {
    suspend fun run() {
        AppsFlyerManager.instance.initAppsFlyer(params)
    }
}
