/*
 * Holds one shared composable lambda for a button's RowScope content slot that shows a single
 * fixed text label.
 */
package com.torsaria.app.ui.screen.splash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ConfirmButtonComposables {
    @JvmStatic
    val confirmButtonLambda: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = "\u786e\u5b9a")
        }
}
