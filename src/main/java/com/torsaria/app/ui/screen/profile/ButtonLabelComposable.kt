/*
 * Shows the view model's buttonLabel value as a Text, used as button content placed inside a row.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class ButtonLabelComposable(private val mobileVm: MobileViewModel) {
    @Composable
    operator fun invoke(row: RowScope) {
        Text(text = mobileVm.buttonLabel.value)
    }
}
