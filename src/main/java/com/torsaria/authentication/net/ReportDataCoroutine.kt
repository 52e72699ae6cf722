package com.torsaria.authentication.net

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf
import java.util.HashMap

/**
 * Reports params, wrapped by the same body builder as register.
 */
internal suspend fun AuthRepository.reportDataCoroutine(params: HashMap<String, Any>) =
    apiService.reportData(oO00ou1cfoO00ou4cau1cf.oOoooĚoOoooюĚ.`O000oŠO000o͗Š`(params))
