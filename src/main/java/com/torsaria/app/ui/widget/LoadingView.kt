/*
 * Compose pieces for loading and retry states. WebLoadingScreen draws a centered spinner while the
 * web view's loadingState is 0, and calls loadingChange(1) after a fixed delay.
 * LoadingIndicatorWithIcon turns a cached image one full turn per second while spinning. RetryView
 * fills the screen and runs its action on any tap. BannerImage and CircularLoading draw fixed-size
 * content, and the functions share no state beyond their arguments, resources and cached assets.
 */
package com.torsaria.app.ui.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.R
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.web.AppWebView
import kotlinx.coroutines.delay

@Composable
fun WebLoadingScreen(webView: AppWebView) {
    // Switch the web view's loading state after 12 seconds at the latest.
    LaunchedEffect(webView) {
        // The effect is keyed on webView, so passing a different instance restarts the 12000 ms
        // wait; if the screen leaves composition first, the coroutine is cancelled and
        // loadingChange is never called.
        delay(12000)
        webView.loadingChange(1)
    }
    // Only state 0 draws the spinner; any other value draws nothing here.
    if (webView.loadingState == 0) {
        Box(modifier = Modifier.fillMaxSize()) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

@Composable
fun BannerImage() {
    // FillWidth scales the image to the padded full width while keeping its aspect ratio, inside a
    // fixed 130 dp height.
    ResourceContent(
        modifier = Modifier
            .padding(start = 6.dp, top = 10.dp, end = 6.dp)
            .fillMaxWidth()
            .height(130.dp),
        resId = R.mipmap.core_banner,
        scale = ContentScale.FillWidth,
    )
}

@Composable
fun LoadingIndicatorWithIcon(spinning: Boolean = true) {
    CompositionLocalProvider {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(5.dp))
            // The transition is remembered only inside the spinning branch, so turning spinning
            // off drops it; turning it back on starts the angle again from 0.
            val rotationAngle = if (spinning) {
                val infiniteTransition = rememberInfiniteTransition()
                // A linear 1000 ms tween from 0 to 360, restarted each cycle, gives 0.36 degrees
                // per ms. At 250 ms the image is at 90 degrees, and the jump from 360 back to 0
                // looks seamless.
                val rotation by infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 360f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 1000, easing = LinearEasing)
                    )
                )
                rotation
            } else {
                0f
            }
            // The two 5 dp spacers plus the 30 dp image add up to exactly the column's 40 dp
            // height.
            Spacer(modifier = Modifier.height(5.dp))
            CachedBitmapImage(
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
                    .rotate(rotationAngle)
                    .wrapContentWidth(), key = "e380fb9023f60c9d4e66e2df8d2e7681.png"
            )
        }
    }
}

@Composable
fun RetryView(
    modifier: Modifier = Modifier,
    retryAction: () -> Unit,
) {
    // The click handler covers the whole box, so a tap anywhere, including on the image or text,
    // calls retryAction.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .clickable(onClick = { retryAction() })
    ) {
        // The 120 dp bottom padding belongs to the centered box, so the image itself sits 60 dp
        // above center, above the centered text.
        CachedBitmapImage(modifier= Modifier
        .align(Alignment.Center)
        .padding(bottom = 120.dp), key = "d2e3e1457a14347eb38485c00d7f0bdc.png")

        // 80 dp of side padding narrows the text, so longer messages wrap in the middle of the
        // screen.
        Text(
            text = AssetsUtil.getString("b341d1fbe710d4fbb41a62daf75271b1"),
            color = AppColors.Silver,
            fontSize = 16.sp,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 80.dp, end = 80.dp)
        )
    }
}

@Composable
fun CircularLoading() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Padding is applied before height, so the row takes 8 + 40 + 8 = 56 dp. wrapContentWidth
        // then centers the indicator inside the full width.
        val modifier = Modifier
            .padding(top = 8.dp, bottom = 8.dp)
            .fillMaxWidth()
            .height(40.dp)
            .wrapContentWidth(Alignment.CenterHorizontally)
        CircularProgressIndicator(
            modifier = modifier,
            color = MaterialTheme.colors.primary
        )
    }
}
