package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import java.util.HashMap

// Converts the parameter map to a request body and posts it to the bind endpoint
suspend fun AuthRepository.bindSdkRequest(requestBuilder: HashMap<String, Any>) =
    apiService.bindAccount(ImageLoader2.instance.buildBody(requestBuilder))
