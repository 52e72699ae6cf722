package com.torsaria.authentication.net

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf
import java.util.HashMap

/**
 * Binds a Google account through the shared body builder.
 */
internal suspend fun AuthRepository.bindGoogleCoroutine(params: HashMap<String, Any>) =
    apiService.bindAccount(oO00ou1cfoO00ou4cau1cf.oOoooĚoOoooюĚ.`O000oŠO000o͗Š`(params))
