/*
 * Draws a loaded Glide drawable that fills its slot with the given content scale. For loads that
 * were not cache-only, it also writes success and elapsed time into the stats map. The report runs
 * in an effect keyed on the success state, so it fires once for each result and not on every
 * recomposition.
 */
package com.torsaria.app.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.core.graphics.drawable.toBitmap
import com.torsaria.report.StatBuffer
import com.skydoves.landscapist.glide.GlideImageState
import com.skydoves.landscapist.rememberDrawablePainter
import java.util.HashMap

class ImageSuccessContent(
    private val fromCache: Boolean,
    private val stats: HashMap<String, Any>?,
    private val startTime: Long,
    private val contentScale: ContentScale
) {
    @Composable
    operator fun invoke(scope: BoxScope, glideImageState: GlideImageState.Success) {
        if (!fromCache) {
            LaunchedEffect(glideImageState) {
                stats?.run {
                    // With startTime 1000 and a current time of 1250, usedMs is 250 and passes the
                    // check below, while a 60 ms load is written into the map but never reaches
                    // StatBuffer.
                    val usedMs = System.currentTimeMillis() - startTime
                    put("success", true)
                    put("used_ms", usedMs)
                    // Only slow loads are reported.
                    if (usedMs > 100) {
                        StatBuffer.instance.addStat(this)
                    }
                }
            }
        }

        // A success state whose drawable is null draws nothing, so only the slot's background
        // shows.
        glideImageState.drawable?.run {
            val drawable = this
            Image(
                painter = rememberDrawablePainter(drawable),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = contentScale
            )
        }
    }
}
