/*
 * Holds one Material light palette with the app's orange as primary, built once on first access.
 */
package com.torsaria.app.res

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import com.torsaria.app.ui.theme.AppColors

object ThemeColors {
    val lightColors: Colors = lightColors(primary = AppColors.Orange)

    init {
        lightColors(primary = AppColors.Orange)
    }
}
