/*
 * Builds the home screen's top bar: a fixed bitmap on the left and, pushed to the right edge, one
 * tappable icon for each entry in MainCache's top_right list, with each icon routing to its own
 * url. The icons come from MainCache.mainEntry, the value getTopHeader stores, so the row shows
 * whatever header was last cached. A thin divider line is also provided for use above lists.
 */
package com.torsaria.app.ui.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.torsaria.app.cache.MainCache
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.NetworkImage
import com.torsaria.app.util.RouteUtil

@Composable
fun TopEntryRow() {
    // Padding comes after defaultMinSize, so the 44dp minimum includes it: 44 - 6 top - 6 bottom
    // leaves 32dp, exactly the icon height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 44.dp)
            .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Context is read here during composition because the click lambdas below run later,
        // outside composition, where LocalContext.current cannot be read.
        val context = LocalContext.current
        // FillBounds stretches the bitmap to exactly 135x31dp, ignoring its own aspect ratio.
        CachedBitmapImage(
            modifier = Modifier
                .height(31.dp)
                .width(135.dp),
            key = "feb529c23ad0eaee1d498d467a8b3784.png",
            scale = ContentScale.FillBounds,
        )
        // A weight of 1f takes all leftover width, so the icons that follow sit against the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // Each icon is preceded by a 16dp gap, so three entries take 3 x (16 + 32) = 144dp; an
        // empty list leaves only the logo.
        MainCache.mainEntry.value.top_right.forEach {
            Spacer(modifier = Modifier.width(16.dp))
            // The unbounded ripple spreads past the 32dp box, and a tap hands that entry's url to
            // RouteUtil with the captured context.
            NetworkImage(
                url = it.icon,
                scale = ContentScale.FillBounds,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { RouteUtil.routeTo(context, it.url) }),
            )
        }
    }
}

// A full-width 1dp line above the list it heads.
@Composable
fun ListDivider() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.LineDivider)
    )
}
