/*
 * Holds one offer's link, icon, title and coin amount, with empty defaults.
 */
package com.torsaria.app.ui.screen.profile

data class OfferItemData(
    val link: String? = "",
    val icon: String? = "",
    val title: String? = "",
    val coin: Long = 0
)
