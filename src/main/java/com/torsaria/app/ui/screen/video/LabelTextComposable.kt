/*
 * Composable callable that shows labelProvider's text for item, black at 20 sp when isLarge and
 * grey at 17 sp otherwise; invoke must run inside a composition.
 */
package com.torsaria.app.ui.screen.video

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class LabelTextComposable<T>(private val labelProvider: (T) -> String, private val item: T, private val isLarge: Boolean) {
    @Composable
    operator fun invoke() {
        Text(
            text = labelProvider(item),
            color = if (isLarge) Color.Black else Color(0xFF7E7E7E),
            fontSize = (if (isLarge) 20 else 17).sp
        )
    }
}
