package com.torsaria.app.repository

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf

/**
 * The params map goes through oO00ou1cfoO00ou4cau1cf before getNotifications.
 */
suspend fun NotifyRepository.NotifyFetchLambda(params: HashMap<String, Any>) =
    api.getNotifications(oO00ou1cfoO00ou4cau1cf.`O000oŠO000o͗Š`(params))
