/*
 * Fetches recommended content for cid and category through the repository, with NewsListUpdater on
 * success and ClassNameReader on failure.
 */
package com.torsaria.app.ui.screen.video

class RecommendDataLoader(private val viewModel: VideoDetailViewModel, private val cid: Long, private val category: String) {

    suspend fun load() {
        viewModel.repository.getContentRecommend(cid, category) {
            onSuccess(NewsListUpdater(viewModel))
            onFailure(ClassNameReader(viewModel))
        }
    }
}
