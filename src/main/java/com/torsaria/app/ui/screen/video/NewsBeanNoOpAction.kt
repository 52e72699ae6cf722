/*
 * Implements the news item callback by doing nothing with the item it receives.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.NewsBean

internal object NewsBeanNoOpAction : (NewsBean) -> Unit {
    override fun invoke(p1: NewsBean) {
    }
}
