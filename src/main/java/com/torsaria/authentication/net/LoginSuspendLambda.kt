package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import java.util.HashMap

// Converts the parameter map to a request body and posts it to the login endpoint
suspend fun AuthRepository.loginRequest(requestBuilder: HashMap<String, Any>) =
    apiService.login(ImageLoader2.instance.buildBody(requestBuilder))
