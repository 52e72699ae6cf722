/*
 * Fills a lazy grid with one cell per vlog, each building NewsItemContent over the full list and
 * invoking it with the cell index.
 */
package com.torsaria.app.ui.screen.vlog

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.torsaria.app.bean.NewsBean

class VlogGridLambda(
    private val vlogs: List<NewsBean>,
    private val context: Context
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.items(vlogs.size) { NewsItemContent(vlogs, context)(it) }
    }
}
