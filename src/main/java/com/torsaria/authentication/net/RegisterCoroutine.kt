package com.torsaria.authentication.net

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf
import java.util.HashMap

/**
 * Registers with params, building the request body the same way as logout.
 */
internal suspend fun AuthRepository.registerCoroutine(params: HashMap<String, Any>) =
    apiService.register(oO00ou1cfoO00ou4cau1cf.oOoooĚoOoooюĚ.`O000oŠO000o͗Š`(params))
