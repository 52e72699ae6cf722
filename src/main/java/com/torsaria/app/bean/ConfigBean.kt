/*
 * Requires cids and tabs; every other section defaults to null, except pinPush, which defaults to
 * 0.
 */
package com.torsaria.app.bean

data class ConfigBean(
    val cids: Cids,
    val tabs: List<TabItem>,
    val login: LoginMethods? = null,
    val share: ShareChannels? = null,
    val pinPush: Int = 0,
    val push: PushConfig? = null,
    val fenreria: FenreriaItem? = null,
    val offerwall: offerwall? = null
)
