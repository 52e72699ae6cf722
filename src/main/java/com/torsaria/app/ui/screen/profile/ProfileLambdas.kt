/*
 * Holds composable slot lambdas as properties of one object, so callers get the same instances on
 * every recomposition. The title and subtitle show one line of text looked up from AssetsUtil by
 * key, and the icon draws a 20dp cached bitmap. The decoration lays out a text field's content in
 * a padded row: an icon, a bold plus sign, the field, then a divider.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.util.AssetsUtil

/**
 * Compose 回调 lambda 单例容器，避免每次重组都新建 lambda。
 *
 * - iconLambda / titleLambda / subtitleLambda：图标与单行文本
 * - decorationLambda：文本输入装饰器
 */
object ProfileLambdas {
    /**
     * The text is fetched at composition time, and maxLines 1 with an ellipsis clips long strings
     * to a single line.
     */
    val subtitleLambda: @Composable () -> Unit = {
        Text(AssetsUtil.getString("49cd13b04709eda21d6e52592674ade3"), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }

    /**
     * 文本输入框装饰器：左侧图标 + "+" 号 + 内容区 + 分割线。
     */
    val decorationLambda: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CachedBitmapImage(Modifier.size(20.dp), "891f9bb9c9f2f1fdc1227c0c7d114d53.png")
            Text(
                text = "+",
                modifier = Modifier.padding(start = 12.dp, end = 2.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.Charcoal
            )
            // weight(1f) gives the field all the width the icon, plus sign and divider leave,
            // which keeps the divider at the row's end.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                innerTextField()
            }
            VerticalDivider()
        }
    }

    val titleLambda: @Composable () -> Unit = {
        Text(AssetsUtil.getString("017fa9222389fe12bd8eca4db80cc295"), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }

    /**
     * Uses the same 20dp size as the icon in decorationLambda.
     */
    val iconLambda: @Composable () -> Unit = {
        CachedBitmapImage(Modifier.size(20.dp), "f01ef09d3a58c29c25748648875a5430.png")
    }
}
