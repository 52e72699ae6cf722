package com.torsaria.authentication.net

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf
import java.util.HashMap

// Converts the parameter map to a request body and posts it to the bind endpoint
suspend fun AuthRepository.bindSdkRequest(requestBuilder: HashMap<String, Any>) =
    apiService.bindAccount(oO00ou1cfoO00ou4cau1cf.oOoooĚoOoooюĚ.`O000oŠO000o͗Š`(requestBuilder))
