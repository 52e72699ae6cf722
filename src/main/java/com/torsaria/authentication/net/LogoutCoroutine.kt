package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import com.torsaria.authentication.bean.UserBean
import com.torsaria.support.net.ApiResponse

// Sends a logout request with the default request body
internal suspend fun AuthRepository.logoutCoroutine() =
    apiService.logout(ImageLoader2.instance.addBaseParams())

/** The logout request as a request block. */
class LogoutCoroutine(private val repository: AuthRepository) : suspend () -> ApiResponse<UserBean> {
    override suspend fun invoke() = repository.logoutCoroutine()
}
