/*
 * Sends an account bind call whose body ImageLoader2 builds from the given map; GoogleBindRequest
 * stores that map and makes the call when invoked.
 */
package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import com.torsaria.authentication.bean.UserBean
import com.torsaria.support.net.ApiResponse
import java.util.HashMap

internal suspend fun AuthRepository.bindGoogleCoroutine(params: HashMap<String, Any>) =
    apiService.bindAccount(ImageLoader2.instance.buildBody(params))

/** The Google bind request as a request block. */
class GoogleBindRequest(private val repository: AuthRepository, private val body: Map<String, Any>) :
    suspend () -> ApiResponse<UserBean> {
    // Copies the stored map into a new HashMap on each call, because the extension takes a
    // HashMap<String, Any>.
    override suspend fun invoke() = repository.bindGoogleCoroutine(HashMap(body))
}
