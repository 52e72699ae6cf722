/*
 * Draws the text that textProvider makes from value, styled by highlighted.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class StyledTextComposable(
    private val textProvider: (Any) -> String,
    private val value: Any,
    private val highlighted: Boolean
) {
    @Composable
    operator fun invoke() {
        // When highlighted the text is black at 20 sp, otherwise grey at 17 sp.
        Text(
            text = textProvider(value),
            color = if (highlighted) Color.Black else Color(0xFF7E7E7E),
            fontSize = if (highlighted) 20.sp else 17.sp
        )
    }
}
