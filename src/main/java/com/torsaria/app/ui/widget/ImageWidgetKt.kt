/*
 * Compose helpers that draw an image from a drawable id, a URL or an asset key through one of
 * three renderers: a Glide-backed loader inside BoxLayout, a plain Painter-based Image, or a
 * bitmap fetched through AssetsUtil. ResourceContent and NetworkImage go through ImageContent to
 * GlideImage, while ResourceImage, CachedBitmapImage and MirroredImage end in PainterImage.
 * GlideImage gathers a start time and a small key/value map at each composition and hands both to
 * its success and failure content.
 */
package com.torsaria.app.ui.widget

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.view.ViewCompat
import com.torsaria.app.ui.screen.BoxLayout
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import java.util.Locale

@Composable
fun ResourceContent(modifier: Modifier = Modifier, @DrawableRes resId: Int, scale: ContentScale = ContentScale.Inside) {
    ImageContent(modifier, resId, scale)
}

@Composable
fun ImageContent(modifier: Modifier, it: Any?, scale: ContentScale) {
    BoxLayout(modifier) {
        GlideImage(it, scale)
    }
}

@Composable
fun GlideImage(
    model: Any?,
    scale: ContentScale,
    tinyLog: Boolean = false
) {
    // Read once per composition and passed to both the success and the failure content, together
    // with the map.
    val imageBeginTime: Long = System.currentTimeMillis()
    // Tracking data is only collected when tiny logging is off
    val map = if (tinyLog) {
        null
    } else {
        HashMap<String, Any>()
    }
    if (map != null) {
        // A null model is recorded as an empty string under "url".
        map.put("url", model ?: "")
        map.put("network", AuthConfig.networkType)
        map.put("event", "image")
    }
    val listener = ImageLoadListener(tinyLog)
    com.skydoves.landscapist.glide.GlideImage(
        imageModel = model,
        requestListener = listener,
        loading = { },
        success = { state -> ImageSuccessContent(tinyLog, map, imageBeginTime, scale)(this, state) },
        failure = { state -> ImageFallbackContent(tinyLog, map, model ?: "", scale, imageBeginTime)(this, state) }
    )
}

@Composable
fun MirroredImage(modifier: Modifier = Modifier, key: String, scale: ContentScale = ContentScale.Inside) {
    // Flip horizontally for right-to-left locales
    val mirror = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
    // A 180-degree rotation about the vertical axis flips the image left to right; other locales
    // keep the caller's modifier unchanged.
    val finalModifier = if (mirror) modifier.graphicsLayer(rotationY = 180f) else modifier
    CachedBitmapImage(finalModifier, key, scale)
}

@Composable
fun PainterImage(modifier: Modifier = Modifier, painter: Painter, scale: ContentScale = ContentScale.Inside) {
    Image(painter = painter, contentDescription = null, modifier = modifier, contentScale = scale)
}

@Composable
fun CachedBitmapImage(modifier: Modifier = Modifier, key: String, scale: ContentScale = ContentScale.Inside, folder: String = "mipmap") {
    val context = LocalContext.current
    // When get() yields null, run is skipped and nothing is drawn.
    AssetsUtil.loadImageBitmap(context, key).get()?.run {
        PainterImage(modifier, BitmapPainter(this), scale)
    }
}

@Composable
fun NetworkImage(modifier: Modifier = Modifier, url: String, cacheKey: String? = null, scale: ContentScale = ContentScale.Crop, source: String = "net") {
    // The URL string becomes the Glide model, the same path ResourceContent uses for a resource
    // id.
    ImageContent(modifier, url, scale)
}

@Composable
fun ResourceImage(modifier: Modifier = Modifier, @DrawableRes resId: Int, tag: String? = null, scale: ContentScale = ContentScale.Inside) {
    // This skips Glide and its map, drawing the resource directly through PainterImage.
    PainterImage(modifier, painterResource(id = resId), scale)
}
