/*
 * Wraps content in a MaterialTheme built from ThemeColors.lightColors, AppTypography.typography
 * and Shapes, so composables inside read their colours, text styles and shapes through
 * MaterialTheme.
 */
package com.torsaria.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The same palette is used whatever darkTheme is.
    val colors = com.torsaria.app.res.ThemeColors.lightColors

    MaterialTheme(
        colors     = colors,
        typography = AppTypography.typography,
        shapes     = Shapes,
        content    = content
    )
}
