package com.torsaria.app.repository

import com.fenreria.sdk.ImageLoader2

/**
 * Params go through ImageLoader2 before reaching getPinnedEntry; suspends.
 */
suspend fun NewsRepository.PinnedEntryLambda(params: HashMap<String, Any>) =
    api.getPinnedEntry(ImageLoader2.addBaseParams(params))
