package com.torsaria.app.repository

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf

/**
 * Takes no params; refreshPinned receives the no-argument oO00ou1cfoO00ou4cau1cf result.
 */
suspend fun NotifyRepository.NotifyRefreshLambda() =
    api.refreshPinned(oO00ou1cfoO00ou4cau1cf.`O000oŠO000o͗Š`())
