/*
 * uid defaults to empty and isNewUid to 0; other fields are nullable without defaults.
 */
package com.torsaria.authentication.bean

data class RegisterBean(
    val uid: String = "",
    val isNewUid: Int = 0,
    val appSettings: AppSettings?,
    val fenreriaConfig: FenreriaConfig?,
    val countryCode: String?,
    val product: String?,
    val language: String?
)
