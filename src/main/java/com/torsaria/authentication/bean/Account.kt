/*
 * Immutable account profile; every field, including the Int fields for each login provider, is
 * nullable and may be null.
 */
package com.torsaria.authentication.bean

data class Account(
    val avatar: String?,
    val nickname: String?,
    val gender: String?,
    val email: String?,
    val mobilePhone: String?,
    val facebookLogined: Int?,
    val googleLogined: Int?,
    val appleLogined: Int?,
    val lineLogined: Int?,
    val createdTs: Long?,
)
