package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import com.torsaria.authentication.bean.UserBean
import com.torsaria.support.net.ApiResponse
import java.util.HashMap

// Google login goes through the same login endpoint
suspend fun AuthRepository.loginWithGoogleRequest(requestBuilder: HashMap<String, Any>) =
    apiService.login(ImageLoader2.instance.buildBody(requestBuilder))

/** The Google login request as a request block. */
class GoogleSignInRequest(private val repository: AuthRepository, private val body: Map<String, Any>) :
    suspend () -> ApiResponse<UserBean> {
    override suspend fun invoke() = repository.loginWithGoogleRequest(HashMap(body))
}
