package com.torsaria.app.ui.screen.news

import android.content.Context
import com.torsaria.app.bean.Slide
import com.torsaria.app.util.RouteUtil

/**
 * Click handler that routes to the url of the slide at index.
 */
class SlideUrlOpenAction(
    private val context: Context,
    private val slides: List<Slide>,
    private val index: Int
) : () -> Unit {
    /**
     * The list is indexed only when the click happens, not when the handler is built.
     */
    override fun invoke() {
        RouteUtil.routeTo(context, slides[index].url)
    }
}
