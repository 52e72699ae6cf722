/*
 * Sends a register call whose body buildBody builds from the given parameters.
 */
package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import java.util.HashMap

internal suspend fun AuthRepository.registerCoroutine(params: HashMap<String, Any>) =
    apiService.register(ImageLoader2.instance.buildBody(params))
