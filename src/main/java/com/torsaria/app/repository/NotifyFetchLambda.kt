package com.torsaria.app.repository

import com.fenreria.sdk.ImageLoader2

/**
 * The params map goes through ImageLoader2 before getNotifications.
 */
suspend fun NotifyRepository.NotifyFetchLambda(params: HashMap<String, Any>) =
    api.getNotifications(ImageLoader2.addBaseParams(params))
