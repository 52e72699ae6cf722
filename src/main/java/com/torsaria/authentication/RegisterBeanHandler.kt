/*
 * Copies a registration response into the shared AuthConfig object, then launches background jobs
 * on the IO dispatcher. Optional bean values overwrite the config only when non-null, while
 * settings-derived strings fall back to empty. The ready flag is set after all fields and the host
 * are written. Only then do the FCM token upload and, when parameters exist, AppsFlyer
 * initialization start.
 */
package com.torsaria.authentication

import com.torsaria.authentication.bean.RegisterBean
import com.torsaria.authentication.net.NetHostConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Stores the register response in the config, then starts the follow-up jobs.
class RegisterBeanHandler(private val sdk: AuthSdk) : (RegisterBean)->Unit {

    override fun invoke(p1: RegisterBean) {
        val registerBean = p1
        val authConfig = AuthConfig
        registerBean.let {
            authConfig.uid = it.uid
            it.countryCode?.let { code -> authConfig.countryCode = code }
            it.language?.let { language -> authConfig.appLanguage = language }
            it.product?.let { product -> authConfig.product = product }
            // A null appSettings or reviewing value yields false.
            authConfig.loaded = it.appSettings?.reviewing ?: false
            authConfig.callingCode = it.appSettings?.callingCode ?: ""
            authConfig.cashOutPage = it.appSettings?.generalPages?.cashout ?: ""
            authConfig.invitePage = it.appSettings?.generalPages?.invite ?: ""
            authConfig.inviteCodePage = it.appSettings?.generalPages?.inviteCodePage ?: ""
            // Without appSettings, login methods and share channels keep their previous values.
            it.appSettings?.let {
                authConfig.loginMethods = it.loginMethods
                it.languages?.let { languages -> authConfig.multiLanguages = languages }
                authConfig.itemsState.value = it.shareChannels
            }
            it.appSettings?.let {
                it.topnewsDomain?.let {
                    NetHostConfig.setHost(it)
                }
            }
            // Set last, so anything reading ready sees the fully populated config.
            authConfig.ready = true
        }
        val dispatcher = Dispatchers.IO
        CoroutineScope(dispatcher).launch { RegisterUidCoroutine(sdk).run() }
        val params = authConfig.appsFlyerParams
        // AppsFlyer initialization is skipped when no parameters are stored.
        params?.let { CoroutineScope(dispatcher).launch { InitAppsFlyerCoroutine(it).run() } }
    }
}
