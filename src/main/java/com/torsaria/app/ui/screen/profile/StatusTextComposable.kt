/*
 * Shows the view model's nameText value as a Text, used as status content inside a row.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class StatusTextComposable(private val mobileVm: MobileViewModel) {
    @Composable
    operator fun invoke(row: RowScope) {
        Text(text = mobileVm.nameText.value)
    }
}
