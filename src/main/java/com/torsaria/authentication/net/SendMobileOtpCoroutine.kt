package com.torsaria.authentication.net

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf
import java.util.HashMap

/**
 * Requests a mobile OTP, wrapping params like the other calls.
 */
internal suspend fun AuthRepository.sendMobileOtpCoroutine(params: HashMap<String, Any>) =
    apiService.sendOtp(oO00ou1cfoO00ou4cau1cf.oOoooĚoOoooюĚ.`O000oŠO000o͗Š`(params))
