/*
 * Shows a full-screen dimmed overlay with a centered card that announces a coin reward, plus a
 * tappable image that calls closeClick. The composable holds no state and only reports the tap, so
 * the caller must stop composing it to dismiss the overlay. The coin value is inserted into the
 * amount line exactly as passed, with no formatting.
 */
package com.torsaria.app.ui.screen.reward

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.util.AssetsUtil

/**
 * coin is taken as an already formatted string; closeClick runs on each tap of the corner image.
 */
@Composable
fun CoinRewardScreen(
    coin: String,
    closeClick: () -> Unit
) {
    // Filling the whole screen with the strong scrim dims everything beneath, and Alignment.Center
    // places the content column in the middle.
    Box(
        Modifier.fillMaxSize().background(AppColors.ScrimStrong),
        contentAlignment = Alignment.Center) {

        // Padding of 40dp at the bottom and none at the top lifts the centered group about 20dp
        // above the true middle.
        Column(
            Modifier
                .background(Color.Transparent)
                .padding(22.dp,0.dp,22.dp,40.dp)
                .fillMaxWidth(),
            Arrangement.Center, Alignment.CenterHorizontally
        ) {

            // Close button in the top-right corner
            CachedBitmapImage(
                Modifier.align(Alignment.End).padding(end = 20.dp).size(44.dp).clickable(
                    onClick = closeClick
                ),"17367fa71f905af9b558ad9df1d8a6d1.png")


            Spacer(Modifier.height(40.dp))

            // Clip comes before background so the scrim fill follows the 12dp rounded corners;
            // swapping them would paint square corners.
            Column(
                Modifier.clip(RoundedCornerShape(12.dp))
                    .background(AppColors.Scrim)
                    .padding(28.dp),
                Arrangement.Top, Alignment.CenterHorizontally
            ) {

                CachedBitmapImage(Modifier.width(130.dp).height(72.dp),"2959f7bd2d9978838d52a823563f5468.png")
                Spacer(Modifier.height(10.dp))

                Text(
                    text = AssetsUtil.getString("50b659c65b7ed76f0733c86ceaf70fba"),
                    color = AppColors.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W700,
                )
                Spacer(Modifier.height(10.dp))
                // For coin "50" this renders "+50 " followed by the text looked up by the fixed
                // key.
                Text(
                    text = "+" + coin + " " + AssetsUtil.getString("4d9fe462fdc57f2c8e264826b201a6c0"),
                    color = AppColors.Accent,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.W700,
                )
            }
        }
    }
}
