/*
 * Failure handler given to the recommendation request in GetRecommendDataCoroutine.
 */
package com.torsaria.app.ui.screen.news

class RecommendErrorAction(private val model: NewsDetailViewModel) : () -> Unit {

    override fun invoke() {
        model.className
    }

}
