/*
 * Click adapter that hands onClick the bean fixed at construction and ignores the bean passed in.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.NewsBean

class NewsBeanClickAction(private val onClick: (NewsBean) -> Unit, private val bean: NewsBean) :
    (NewsBean) -> Unit {

    override fun invoke(newsBean: NewsBean) {
        onClick.invoke(bean)
    }
}
