/*
 * Only account, coin, referral and logined are var, so they can be reassigned after construction;
 * logined starts false.
 */
package com.torsaria.authentication.bean

data class UserBean(
    val uid: String = "",
    val is_first_login: Int = 0,
    val secret: Secret? = null,
    var account: Account? = null,
    var coin: CoinInfo? = null,
    var referral : Referral? = null,
    var logined: Boolean = false
)
