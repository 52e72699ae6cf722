/*
 * Suspending function object that asks the model's repository for recommendations for the given id
 * and cid and attaches handlers to the result.
 */
package com.torsaria.app.ui.screen.news

import kotlinx.coroutines.CoroutineScope

class GetRecommendDataCoroutine(
    private val model: NewsDetailViewModel, private val id: Long, private val cid: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A received list replaces model.newsState; a failure goes to RecommendErrorAction.
        model.repository.getContentRecommend(id, cid) {
            onSuccess(RecommendListUpdater(model))
            onFailure(RecommendErrorAction(model))
        }
    }

}
