package com.torsaria.authentication.net

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf

// Sends a logout request with the default request body
internal suspend fun AuthRepository.logoutCoroutine() =
    apiService.logout(oO00ou1cfoO00ou4cau1cf.oOoooĚoOoooюĚ.`O000oŠO000o͗Š`())
