/*
 * Adapts the view model to a function that replaces its observable newsList state with the given
 * list.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.NewsBean

class NewsListUpdater(private val viewModel: VideoDetailViewModel) : (List<NewsBean>) -> Unit {
    override fun invoke(list: List<NewsBean>) {
        viewModel.newsList.value = list
    }
}
