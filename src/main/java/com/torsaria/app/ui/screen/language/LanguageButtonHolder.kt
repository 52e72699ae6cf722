package com.torsaria.app.ui.screen.language

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.torsaria.app.util.AssetsUtil

/**
 * Composable content holder for the language selection button's inner text.
 *
 * The string is resolved from [AssetsUtil].
 */
object LanguageButtonHolder
{
    /**
     * The text composable lambda shown on the language selection button.
     *
     * Displays the resolved string in bold white text at 17sp.
     */
    val buttonTextContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AssetsUtil.getString("aecaa515732d951dbf317ff1643bb097"),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.W700
        )
    }
}
