/*
 * Runs the SDK login call and copies per-platform login flags into AuthConfig. login builds a
 * parameter map, sends it through a lazily created AuthRepository, and hands the outcome to
 * SaveLoginDataAction or ServerErrorHandler. publishLoginState does not use the repository.
 */
package com.torsaria.authentication.login

import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.net.AuthRepository
import com.torsaria.authentication.net.loginRequest

object SdkLoginManager {
    val TAG: String = SdkLoginManager.javaClass.name

    val authRepository : AuthRepository by lazy { AuthRepository() }

    fun publishLoginState(){
        val facebookLogined = AuthSdk.getInstance().isFacebookLogined()
        AuthConfig.mobilePhoneState.value = facebookLogined

        val googleLogined = AuthSdk.getInstance().isGoogleLogined()
        AuthConfig.networkOperatorState.value = googleLogined

        val lineLogined = AuthSdk.getInstance().isLineLogined()
        AuthConfig.networkOperatorNameState.value = lineLogined

        val loginAccount = AuthSdk.getInstance().getMobilePhone()
        AuthConfig.appVersionState.value = loginAccount
    }

    /**
     * 登录成功一系列处理
     */
    suspend fun login(platform: String, inputToken: String, graphObject: Map<String, Any>, onError: (String) -> Unit, onComplete: () -> Unit) {
        // The token and graph object are nested under data, next to platform and a fixed source
        // value.
        val params = hashMapOf<String, Any>(
            "platform" to platform,
            "source" to "SDK",
            "data" to hashMapOf(
                "input_token" to inputToken,
                "graph_object" to graphObject
            )
        )

        // In this method, onComplete and onError are reached only through the handlers registered
        // here.
        authRepository.apiCall({
            onSuccess(SaveLoginDataAction(onComplete))
            onFailure(ServerErrorHandler(onError))
        }) { authRepository.loginRequest(params) }
    }

}
