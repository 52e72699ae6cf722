/*
 * Reusable Compose pieces for a page header. TopBar lays out one row: a back icon, optional
 * leading and center slots, a flexible gap and an optional trailing slot, with a thin divider
 * under the row. ShareButton is an icon that opens ShareDialogActivity through its newIntent
 * factory. PageTitle draws a bold title centred in the space it is given.
 */
package com.torsaria.app.ui.widget

import android.content.Intent

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsaria.app.component.ShareDialogActivity
import com.torsaria.app.ui.theme.AppColors

/**
 * 顶部导航栏：返回 + leading + center + Spacer(weight=1f) + trailing。
 * 底部分隔线颜色 0xFFEDEDED。
 */
@Composable
fun TopBar(
    trailing: (@Composable () -> Unit)? = null,
    leading: (@Composable () -> Unit)? = null,
    center: (@Composable () -> Unit)? = null,
    onBackClick: () -> Unit,
) {
    // The Column stacks the 44dp row above the divider, and the white background sits behind both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
    ) {
        // A height of 44dp minus 2dp of top and bottom padding leaves 40dp of content height, so
        // the 30dp icons are centred with 5dp to spare on each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(top = 2.dp, bottom = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 返回图标
            CachedBitmapImage(
                Modifier
                    .padding(start = 13.dp)
                    .size(30.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 20.dp),
                        onClick = { onBackClick() }
                    ),
                "f088d08026b07d617ebc1bbb12e6f518.png",
                ContentScale.FillBounds,
            )
            // The 13dp start padding, the 30dp icon and this 12dp gap place leading content 55dp
            // from the left edge.
            Spacer(modifier = Modifier.width(12.dp))
            // A null slot draws nothing and takes no width, so the next item moves left to fill
            // its place.
            leading?.invoke()
            center?.invoke()
            // The weighted Spacer takes only the width the other children leave, which pushes
            // trailing to the right end.
            Spacer(modifier = Modifier.weight(1f))
            trailing?.invoke()
        }

        // 底部分隔线
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFEDEDED))
        )
    }
}

/**
 * 分享按钮，点击打开 ShareDialogActivity。
 */
@ExperimentalAnimationApi
@Composable
fun ShareButton(
    url: String,
    fburl: String,
) {
    // The context is read while composing, and the click lambda captures it for later use.
    val context = LocalContext.current
    CachedBitmapImage(
        Modifier
            .padding(end = 13.dp)
            .size(30.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = 20.dp),
                onClick = {
                    val intent = ShareDialogActivity.newIntent(
                        context, url, fburl, 1, "", ""
                    ).apply {
                        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                        // context that is not an Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            ),
        "6e805c94ebc9b94e4c4f57272153e9fa.png",
        ContentScale.FillBounds,
    )
}

/**
 * 页面标题组件，右侧留出 40dp，标题在剩余区域内居中。
 */
@Composable
fun PageTitle(
    title: String,
) {
    // Padding the end by 40dp shifts the centre left by 20dp. In a 360dp-wide box, the title
    // centres at 160dp rather than 180dp.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(end = 40.dp),
        contentAlignment = Alignment.Center,
    ) {
        // maxLines is not set, so a long title wraps onto more lines instead of being cut short.
        Text(
            text = title,
            color = AppColors.TextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
