/*
 * Click handler that routes to the url of slides[index] through RouteUtil, reading the list when
 * clicked.
 */
package com.torsaria.app.ui.screen.video

import android.content.Context
import com.torsaria.app.bean.Slide
import com.torsaria.app.util.RouteUtil

class SlideUrlOpener(private val context: Context, private val slides: List<Slide>, private val index: Int) : () -> Unit {
    override fun invoke() {
        RouteUtil.routeTo(context, (slides[index].url))
    }
}
