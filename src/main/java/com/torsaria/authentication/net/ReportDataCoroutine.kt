/*
 * Posts the given parameters, built into a request body, as a data report.
 */
package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import java.util.HashMap

internal suspend fun AuthRepository.reportDataCoroutine(params: HashMap<String, Any>) =
    apiService.reportData(ImageLoader2.instance.buildBody(params))
