package com.torsaria.app.ui.screen.news

class RecommendListUpdater(private val model: NewsDetailViewModel): (List<Any>) -> Unit {

    override fun invoke(list: List<Any>) {
        // Replaces the whole list in newsState rather than merging with earlier items.
        model.newsState.value = list
    }
}
