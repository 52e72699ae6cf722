package com.torsaria.authentication.senior

import android.content.Context
import android.util.Log
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.net.AuthRepository
import com.torsaria.support.third.AppsFlyerSdk
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppsFlyerManager {
    companion object {
        val instance: AppsFlyerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppsFlyerManager()
        }
    }

    private val apiClient: AuthRepository by lazy {
        AuthRepository()
    }

    // Ignores any coroutine failure.
    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    // Started with the app: OneLink deep links go to DeepLinkHandler, the conversion data is stored and posted.
    fun start(context: Context, devKey: String) {
        AppsFlyerSdk.initOneLink(DeepLinkHandler(this))
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) { initAppsFlyerContinuation(context, devKey) }
    }

    suspend fun initAppsFlyer(map: Map<String, Any>) {
        val flagForResults = AuthConfig.afFlag
        // Posts only when the flag is unset and config is ready; otherwise nothing is sent.
        if (!flagForResults && AuthConfig.ready) {
            // Passes a HashMap copy, detached from the caller's map.
            apiClient.postAfData(HashMap(map)) {
                onSuccess(AfBeanCallback(this@AppsFlyerManager))
            }
        }
    }
}

// Logs a line of the AppsFlyer flow.
internal fun String.l() {
    Log.d("AppsFlyer", this)
}
