/*
 * Success handler that replaces the model's newsState value with the received recommendation list.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.NewsBean

class RecommendListUpdater(private val model: NewsDetailViewModel): (List<NewsBean>) -> Unit {

    override fun invoke(list: List<NewsBean>) {
        model.newsState.value = list
    }
}
