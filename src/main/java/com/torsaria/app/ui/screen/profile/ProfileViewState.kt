/*
 * Immutable profile progress and finish counts, their links and the offers.
 */
package com.torsaria.app.ui.screen.profile

data class ProfileViewState(
    val progressNum: Int = 0,
    val finishNum: Int = 0,
    val progressLink: String? = "",
    val finishLink: String? = "",
    val offerList: List<OfferItemData> = emptyList()
)
