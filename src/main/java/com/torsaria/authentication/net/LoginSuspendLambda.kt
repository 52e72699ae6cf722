package com.torsaria.authentication.net

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf
import java.util.HashMap

// Converts the parameter map to a request body and posts it to the login endpoint
suspend fun AuthRepository.loginRequest(requestBuilder: HashMap<String, Any>) =
    apiService.login(oO00ou1cfoO00ou4cau1cf.oOoooĚoOoooюĚ.`O000oŠO000o͗Š`(requestBuilder))
