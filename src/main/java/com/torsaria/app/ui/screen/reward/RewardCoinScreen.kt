/*
 * Shows a full-screen reward dialog: a translucent black backdrop with a centered column that
 * scales in after first composition. The column holds an optional close icon, the coin amount
 * panel from RewardAmount, an optional continue button from ContinueButton and an optional native
 * ad card. Images are loaded through CachedBitmapImage by asset key. Both user actions go back to
 * the caller through the closeClick and showVideoAd callbacks, and the composables keep no state
 * of their own apart from the visibility flag.
 */
package com.torsaria.app.ui.screen.reward

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.filled.VerticalSpacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsaria.fenreria.AdManager
import com.torsaria.app.component.NativeAdData
import com.torsaria.app.ui.screen.ad.NativeAdCard
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.util.AssetsUtil

/**
 * Stacks a centered icon-and-label row over a stretched background image, so both share the 46dp
 * height. Because clickable comes after padding, taps in the 16dp side margins do not fire
 * onClick.
 */
@Composable
fun ContinueButton(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .height(46.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // 按钮背景
        CachedBitmapImage(
            key = "7fba6a3f79b75df849376449a49435bb.png",
            modifier = Modifier.fillMaxWidth().height(46.dp),
            scale = ContentScale.FillBounds
        )

        // 按钮内容
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // 金币图标
            CachedBitmapImage(
                key = "750384031eec15028f69247df53af8c7.png",
                modifier = Modifier.size(30.dp),
                scale = ContentScale.FillBounds
            )
            // The Row is centered, so the icon, this gap and the label stay centered together as
            // one group whatever the text length.
            Spacer(Modifier.width(12.dp))

            Text(
                text = text, color = Color(0xFF8F2626), fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Layers three centered images and a text column in one Box, which takes its size from its largest
 * child, the first image.
 */
@Composable
fun RewardAmount(amount: String) {
    Box {
        CachedBitmapImage(
            key = "24bf8d010e267e87cd51982a93d52a35.png",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.2f)
                .align(Alignment.Center),
            scale = ContentScale.FillBounds
        )

        // This layer has the same 1.2 aspect ratio but is inset 20dp per side, so it is narrower
        // and shorter. For example, at 300dp wide the outer layer is 250dp tall, while this one is
        // 260dp wide and about 217dp tall.
        CachedBitmapImage(
            key = "b323c4f876f7b9bad3ae4ff2fdda279d.png",
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()
                .aspectRatio(1.2f)
                .align(Alignment.Center),
            scale = ContentScale.FillBounds
        )

        // The 60dp top padding with center alignment pushes the amount panel below the middle of
        // the layers behind it, and the 46dp insets keep it inside them.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 46.dp, top = 60.dp, end = 46.dp)
                .align(Alignment.Center),
            contentAlignment = Alignment.Center
        ) {
            CachedBitmapImage(
                key = "f95f5cbe1d6646725ba47e96dcd9713f.png",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                scale = ContentScale.FillBounds
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The amount is shown as given with a plus sign in front, so "50" displays as
                // "+50". No number formatting is applied here.
                Text(
                    text = "+${amount}",
                    color = Color(0xFFFF1F10),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // The label text comes from AssetsUtil by key and uses the amount's red at about
                // half alpha.
                Text(
                    text = AssetsUtil.getString("4d9fe462fdc57f2c8e264826b201a6c0"),
                    color = Color(0x80FF1F10),
                    fontSize = 16.sp
                )
            }

        }

    }
}

@Composable
fun RewardCoinScreen(
    coin: String,
    continueText: String,
    nativeAd: NativeAdData?,
    dialogData: RewardDialogData? = null,
    closeMode: Int,
    closeClick: () -> Unit,
    showVideoAd: () -> Unit
) {
    // 检查是否可以显示继续观看按钮
    val canShowContinueButton = dialogData != null && AdManager.getInstance().isAdReady()

    // The flag starts false so AnimatedVisibility first composes hidden. The LaunchedEffect keyed
    // on Unit runs once when the screen enters composition and flips it to true, which plays
    // scaleIn instead of showing the content at once.
    var state = remember { mutableStateOf(false) }
    LaunchedEffect(key1 = Unit) {
        state.value = true
    }

    // Alpha 0xB3 is 179 of 255, about 70% black, which dims whatever is underneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xB3000000))
    ) {
        AnimatedVisibility(visible = state.value, enter = scaleIn(), exit = scaleOut()) {

            Column(
                modifier = Modifier
                    .padding(start = 36.dp, end = 36.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The close icon appears only when closeMode is 0. Any other value hides it, and
                // the dialog has no other close control here.
                if (closeMode == 0) {
                    CachedBitmapImage(
                        key = "17367fa71f905af9b558ad9df1d8a6d1.png",
                        modifier = Modifier
                            .align(Alignment.End)
                            .size(36.dp)
                            .clickable(onClick = closeClick),
                    )
                }

                RewardAmount(amount = coin)

                // The button needs both non-null dialogData and a ready ad. This check runs each
                // time RewardCoinScreen composes, and a click calls showVideoAd, not closeClick.
                if (canShowContinueButton) {
                    ContinueButton(text = continueText, onClick = showVideoAd)
                }

                VerticalSpacer(10, Modifier)

                // Clip comes before background, so the white fill gets the 12dp rounded corners.
                if (nativeAd != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White)
                    ) {
                        NativeAdCard(
                            adData = nativeAd
                        )
                    }
                }
            }
        }
    }
}
