/*
 * Hosts ad views, which are plain Android View objects, inside Compose layouts and labels them
 * with an "AD · source" badge. NativeAdSurface and NativeAdCard take a NativeAdData whose adView
 * may be null, while ViewAd and ViewAdLabel take the View directly. The source label is read from
 * the view's tag, and a cast failure falls back to the text "Max". A View can have only one
 * parent, so the inline factories detach the view from any old parent before AndroidView adopts
 * it. SourceBadge and SmallSourceBadge draw the same label at two sizes.
 */
package com.torsaria.app.ui.screen.ad

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.torsaria.app.component.NativeAdData
import com.torsaria.app.ui.theme.AppColors

@Composable
fun NativeAdSurface(
    modifier: Modifier = Modifier,
    adData: NativeAdData
) {
    // With no view, this returns before anything is emitted, so not even the padded Surface takes
    // up space.
    val nativeAd = adData.adView ?: return
    // The caller's modifier is not used here; it goes to the inner Column, while this Surface
    // always gets its own fixed padding and full width.
    Surface(
        modifier = Modifier
            .padding(start = 6.dp, top = 10.dp, end = 6.dp, bottom = 6.dp)
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = AppColors.MidGrey,
        elevation = 0.dp
    ) {
        Column(
            modifier = modifier.padding(10.dp)
        ) {
            AndroidView(
                factory = AdViewRemover(nativeAd)
            )
            // This is an exact, case-sensitive match, so any other adSource value shows no badge
            // and no spacer.
            if (adData.adSource == "MAX") {
                Spacer(modifier = Modifier.height(6.dp))
                SourceBadge(
                    source = try {
                        // A null tag or a non-String tag makes this cast throw, and the catch
                        // turns that into the label "Max".
                        nativeAd.tag as String
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "Max"
                    }
                )
            }
        }
    }
}

@Composable
fun NativeAdCard(
    modifier: Modifier = Modifier,
    adData: NativeAdData
) {
    // As in NativeAdSurface, a missing view emits nothing at all.
    val nativeAd = adData.adView ?: return
    Column {
        // The embedded view gets a fixed height: 280dp when adSource is "MAX" and 310dp otherwise.
        AndroidView(
            factory = { context ->
                // A view can only have one parent, so detach it before Compose adopts it
                try {
                    (nativeAd.parent as? ViewGroup)?.removeView(nativeAd)
                } catch (e: Exception) {
                    // A failed detach is only logged, and the view is still handed to AndroidView.
                    e.printStackTrace()
                }
                nativeAd
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(if (adData.adSource == "MAX") 280.dp else 310.dp),
        )
        if (adData.adSource == "MAX") {
            SourceBadge(
                source = try {
                    nativeAd.tag as String
                } catch (e: Exception) {
                    e.printStackTrace()
                    "Max"
                },
            )
        }
    }
}

@Composable
fun ViewAd(
    modifier: Modifier = Modifier,
    adView: View
) {
    Surface(
        modifier = Modifier
            .padding(start = 6.dp, top = 10.dp, end = 6.dp)
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = AppColors.MidGrey,
        elevation = 0.dp
    ) {
        Column(
            modifier = modifier.padding(8.dp)
        ) {
            // The label is worked out before the view is embedded, and unlike the NativeAdData
            // variants, this badge is always shown, whatever the source.
            val source = try {
                adView.tag as String
            } catch (e: Exception) {
                e.printStackTrace()
                "Max"
            }
            AndroidView(
                factory = AdViewDetacher(adView),
            )
            Spacer(modifier = Modifier.height(6.dp))
            SourceBadge(source = source)
        }
    }
}

@Composable
fun ViewAdLabel(
    modifier: Modifier = Modifier,
    view: View?
) {
    Column(
        modifier = modifier.padding(8.dp)
    ) {
        // The badge sits above the view and is drawn even when view is null; then the cast of null
        // throws and the label becomes "Max".
        SmallSourceBadge(
            source = try {
                view?.tag as String
            } catch (e: Exception) {
                e.printStackTrace()
                "Max"
            }
        )
        // The view is embedded only when it is non-null, so a null view leaves just the badge.
        view?.let {
            AndroidView(
                factory = { context ->
                    // A view can only have one parent, so detach it before Compose adopts it
                    try {
                        (it.parent as? ViewGroup)?.removeView(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    it
                }
            )
        }
    }
}

/**
 * Lays out a 40dp-tall row: a bordered " AD " box, a " · " separator and the source text, all in
 * Pewter at 12sp. wrapContentWidth lets the badge shrink to its text instead of stretching.
 */
@Composable
fun SourceBadge(
    modifier: Modifier = Modifier,
    source: String
) {
    Surface(
        modifier = modifier.wrapContentWidth(),
        shape = RoundedCornerShape(4.dp),
        color = AppColors.MidGrey,
    ) {
        Row(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp).height(40.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .border(
                        BorderStroke(1.dp, AppColors.Pewter),
                        RoundedCornerShape(4.dp)
                    )
                    .background(AppColors.MidGrey)
            ) {
                Text(
                    text = " AD ",
                    color = AppColors.Pewter,
                    fontSize = 12.sp,
                )
            }
            Text(
                text = " · ",
                color = AppColors.Pewter,
                fontSize = 12.sp,
            )
            Text(
                text = source,
                color = AppColors.Pewter,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Draws the same three-part label as SourceBadge, but at 10sp, on a transparent surface, with no
 * fixed row height and only 2dp of vertical padding.
 */
@Composable
fun SmallSourceBadge(
    modifier: Modifier = Modifier,
    source: String
) {
    // The 36dp start padding comes before wrapContentWidth, so it indents the whole badge rather
    // than adding space inside its border.
    Surface(
        modifier = modifier.padding(start = 36.dp).wrapContentWidth(),
        shape = RoundedCornerShape(4.dp),
        color = Color.Transparent,
    ) {
        Row(
            modifier = Modifier.padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .border(
                        BorderStroke(1.dp, AppColors.Pewter),
                        RoundedCornerShape(4.dp)
                    )
            ) {
                Text(
                    text = " AD ",
                    color = AppColors.Pewter,
                    fontSize = 10.sp,
                )
            }
            Text(
                text = " · ",
                color = AppColors.Pewter,
                fontSize = 10.sp,
            )
            Text(
                text = source,
                color = AppColors.Pewter,
                fontSize = 10.sp,
            )
        }
    }
}
