/*
 * Supplies three stored composable lambdas: a bold primary-colored label, a page title and a
 * centered UID line. Each one reads its text only when it is composed, so the AssetsUtil strings
 * and AuthConfig.uid are fetched at composition time.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.ui.widget.PageTitle
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig

internal object ProfileComposables {

    /**
     * This uses the same style as the white label but takes its color from MaterialTheme, so it
     * follows the active theme.
     */
    val buttonTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = AssetsUtil.getString("9cb60a9283b26fbb4847709e2b1d962f"),
            fontSize = 17.sp,
            fontWeight = FontWeight.W700,
            color = MaterialTheme.colors.primary
        )
    }

    val widgetLambda: @Composable (() -> Unit) = {
        PageTitle(AssetsUtil.getString("60b52a854ed223cf9247643d7bc93d7e"))
    }

    /**
     * fillMaxSize combined with centered alignment places the text in the middle horizontally,
     * 30dp down from the top.
     */
    val uidTextLambda: @Composable (() -> Unit) = {
        Text(
            "UID:" + AuthConfig.uid,
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 30.dp),
            textAlign = TextAlign.Center
        )
    }

}
