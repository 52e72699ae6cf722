package com.torsaria.app.repository

import com.fenreria.sdk.ImageLoader2

/**
 * Takes no params; refreshPinned receives the no-argument ImageLoader2 result.
 */
suspend fun NotifyRepository.NotifyRefreshLambda() =
    api.refreshPinned(ImageLoader2.addBaseParams())
