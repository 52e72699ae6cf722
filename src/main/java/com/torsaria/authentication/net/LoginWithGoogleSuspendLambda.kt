package com.torsaria.authentication.net

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf
import java.util.HashMap

// Google login goes through the same login endpoint
suspend fun AuthRepository.loginWithGoogleRequest(requestBuilder: HashMap<String, Any>) =
    apiService.login(oO00ou1cfoO00ou4cau1cf.oOoooĚoOoooюĚ.`O000oŠO000o͗Š`(requestBuilder))
