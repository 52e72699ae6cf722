/*
 * Supplies one shared composable lambda that emits no UI.
 */
package com.torsaria.app.component

import androidx.compose.runtime.Composable

object EmptyComposables {
    val EmptyComposable: @Composable () -> Unit = { }
}
