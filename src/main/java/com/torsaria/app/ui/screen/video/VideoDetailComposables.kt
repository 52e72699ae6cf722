/*
 * Groups reusable composable content for lazy list items on the video detail screen. The lambdas
 * are stored as values, so the same instances can be passed as item content. The functions forward
 * to other screen composables.
 */
package com.torsaria.app.ui.screen.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.VerticalSpacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.bean.CidValue
import com.torsaria.app.ui.screen.home.TopEntryRow
import com.torsaria.app.ui.widget.BannerImage
import com.torsaria.app.ui.widget.LoadingIndicatorWithIcon

object VideoDetailComposables {
    /**
     * Same as spacerItemContent, with the loading indicator drawn first.
     */
    val headerContent: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicatorWithIcon()
        VerticalSpacer(4, Modifier)
    }

    val spacerItemContent: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(4, Modifier)
    }

    val placeholderContent: @Composable LazyItemScope.() -> Unit = { BannerImage() }

    /**
     * Forwards position and cid unchanged to VideoNewsPage and keeps no state of its own.
     */
    @Composable
    fun CidItemContent(position: Int, newCid: CidValue) {
        VideoNewsPage(position, newCid)
    }

    /**
     * Draws nothing and ignores the modifier it is given.
     */
    @Composable
    fun EmptyModifierContent(modifier: Modifier) {}

    @Composable
    fun HomeContent() = TopEntryRow()
}
