package com.torsaria.app.repository

import com.fenreria.sdk.oO00ou1cfoO00ou4cau1cf

/**
 * Params go through oO00ou1cfoO00ou4cau1cf before reaching getPinnedEntry; suspends.
 */
suspend fun NewsRepository.PinnedEntryLambda(params: HashMap<String, Any>) =
    getApi().getPinnedEntry(oO00ou1cfoO00ou4cau1cf.`O000oŠO000o͗Š`(params))
