/*
 * Holds a row-scoped composable lambda that draws one bold, 17sp, white label whose text is looked
 * up from AssetsUtil by key.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.torsaria.app.util.AssetsUtil

internal object ProfileAltButtonComposables {
    /**
     * The RowScope receiver lets this be passed wherever row content is expected, such as a
     * button's content slot.
     */
    val buttonTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = AssetsUtil.getString("7308d09c8a14bb1b70ac0693cbe21063"),
            fontSize = 17.sp,
            fontWeight = FontWeight.W700,
            color = Color.White
        )
    }
}
