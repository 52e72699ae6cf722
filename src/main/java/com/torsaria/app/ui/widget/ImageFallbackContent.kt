/*
 * Draws an image slot after a Glide load fails: a pale grey fill, then a second GlideImage call
 * with the flag false when the failed attempt was cache-only. For failures that were not
 * cache-only, success false and the elapsed time go into the stats map, which is then passed to
 * StatBuffer.
 */
package com.torsaria.app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.report.StatBuffer
import com.skydoves.landscapist.glide.GlideImageState
import java.util.HashMap

class ImageFallbackContent(
    private val fromCache: Boolean,
    private val stats: HashMap<String, Any>?,
    private val source: Any,
    private val contentScale: ContentScale,
    private val startTime: Long
) {
    @Composable
    operator fun invoke(scope: BoxScope, state: GlideImageState.Failure) {
        if (!fromCache) {
            // Keyed on the failure state, so the stat is recorded once for each failure and not on
            // every recomposition.
            LaunchedEffect(state) {
                // Nothing is reported when stats is null, and the map passed in is changed in
                // place.
                stats?.run {
                    put("success", false)
                    put("used_ms", System.currentTimeMillis() - startTime)
                    StatBuffer.instance.addStat(this)
                }
            }
        }

        // Placed before the retry so the retried image draws on top of the grey fill.
        Spacer(Modifier.fillMaxSize().background(AppColors.PaleGrey))

        // A cache-only load failed: load again without the cache restriction.
        if (fromCache) {
            GlideImage(source, contentScale, false)
        }
    }

}
