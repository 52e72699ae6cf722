/*
 * Click handler for a news bean that does nothing when invoked.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.NewsBean

object NewsClickStub : (NewsBean) -> Unit {
    override fun invoke(it: NewsBean) {}
}
