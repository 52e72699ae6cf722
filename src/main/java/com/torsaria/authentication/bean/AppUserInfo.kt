/*
 * Holds user, device and client identifiers as strings; every field defaults to empty, so it can
 * be built without arguments.
 */
package com.torsaria.authentication.bean

data class AppUserInfo(
    val uid: String = "",
    val appVer: String = "",
    val adid: String = "",
    val did: String = "",
    val client: String = "",
    val loginToken: String = "",
    val country: String = ""
)
