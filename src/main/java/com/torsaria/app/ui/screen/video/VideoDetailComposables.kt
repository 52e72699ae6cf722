package com.torsaria.app.ui.screen.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.O00ooťO00ooӂť
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.bean.CidValue
import com.torsaria.app.ui.screen.home.HomeScreen
import com.torsaria.app.ui.widget.BannerImage
import com.torsaria.app.ui.widget.LoadingIndicatorWithIcon

/**
 * Same as iconItemContent, with the loading indicator drawn first.
 */
private val headerContent: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicatorWithIcon()
    O00ooťO00ooӂť(4, Modifier)
}

private val iconItemContent: @Composable LazyItemScope.() -> Unit = {
    O00ooťO00ooӂť(4, Modifier)
}

private val bannerContent: @Composable LazyItemScope.() -> Unit = { BannerImage() }

/**
 * Forwards the item position and cid unchanged to VideoNewsPage.
 */
private val cidItemContent: @Composable (Int, CidValue) -> Unit = { position, cid ->
    VideoNewsPage(position = position, cid = cid)
}

/**
 * Draws nothing and ignores the Modifier it receives.
 */
private val emptyModifierContent: @Composable (Modifier) -> Unit = {}

private val homeContent: @Composable () -> Unit = { HomeScreen() }
