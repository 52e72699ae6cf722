/*
 * Coin balance and in/out totals as Long values, some paired with optional text; numbers default
 * to zero and texts to null.
 */
package com.torsaria.authentication.bean

data class CoinInfo(
    val balance: Long = 0,
    val balanceText: String? = null,
    val balanceUnit: String? = null,
    val sumIn: Long = 0,
    val sumInText: String? = null,
    val sumOut: Long = 0,
    val todayBalance: Long = 0,
    val todayBalanceText: String? = null,
    val todayIn: Long = 0,
    val todayOut: Long = 0,
    val balanceCurrencyText: String? = null,
)
