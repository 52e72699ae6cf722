/*
 * Draws one bottom-tab icon: a bundled asset bitmap for the known tab ids, or otherwise a network
 * image from the tab's own URLs. The recommend tab spins without stopping, but only when it sits
 * at index 0, is selected and HomeState.instance.rotationEnabled is true. The shared flag is read
 * during composition, so toggling it recomposes the icon and starts or stops the spin.
 */
package com.torsaria.app.ui.screen.home

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import com.torsaria.app.bean.TabItem
import com.torsaria.app.ui.widget.NetworkImage
import com.torsaria.app.util.AssetsUtil

@SuppressLint("UnrememberedMutableState")
@Composable
fun TabIcon(index: Int, selected: Boolean, tab: TabItem) {
    val context = LocalContext.current
    // Only the five known tab ids map to an asset; any other id gives an empty name, and then the
    // icon URLs below are used.
    val fileName = when (tab.id) {
        "recommend" -> if (selected) "72aee1940caa0117deb4e51ef87c0428.png" else "3e61292f97e175b0fbdeb9d1214e3f25.png"
        "short_video" -> if (selected) "44c1846a00e11638d85ee2f628d23e97.png" else "5d2969cfa8336fe786d89343762196b0.png"
        "video" -> if (selected) "8322b8db6faf195a9ad586fa4759d5ab.png" else "63168de57d3beb9d90495baefb50f0fb.png"
        "task" -> if (selected) "08f4cb63f92878b849e72c19223cc916.png" else "049b7c4ca31d74fa16cee76607478929.png"
        "personal" -> if (selected) "910bd3603382f02c0a646fa3dbd3fc76.png" else "b2bfccb4fb0b32503ec80ea364242ef4.png"
        else -> ""
    }
    val bitmap: ImageBitmap? = if (fileName.isNotEmpty()) {
        // The asset is loaded and unwrapped with get() on every composition, because nothing in
        // this function keeps the result across recompositions.
        AssetsUtil.loadImageBitmap(context, fileName).get()
    } else {
        null
    }

    val painter = bitmap?.let { BitmapPainter(it) }
    // All four conditions must hold for the spin. Otherwise a constant angle of 0 is used, so the
    // rotate modifier below has a value either way.
    val transition = if (tab.id == "recommend" && selected && index == 0 && HomeState.instance.rotationEnabled.value) {
        // The angle runs linearly from 0 to 360 in 1000 ms and then restarts, giving one full turn
        // per second.
        rememberInfiniteTransition().animateFloat(
            initialValue = 0F,
            targetValue = 360F,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1000,
                    easing = LinearEasing,
                )
            ),
        )
    } else {
        // This is a new, unremembered state of 0 degrees on each composition, which is what the
        // suppressed lint warning at the top allows.
        mutableStateOf(0F)
    }
    if (null != painter) {
        // Color.Unspecified leaves the bitmap in its own colours instead of tinting it a single
        // colour.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.rotate(transition.value),
            tint = Color.Unspecified
        )
    } else {
        // Without a bitmap, the TabItem icon URLs are shown instead, never rotated.
        if (selected) {
            NetworkImage(url = tab.iconSelected)
        } else {
            NetworkImage(url = tab.iconNormal)
        }
    }
}
