/*
 * Reloads a channel's page by delegating to refreshNews.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue

fun VideoNewsViewMode.loadPageCoroutine(cid: CidValue) {
    refreshNews(cid)
}
