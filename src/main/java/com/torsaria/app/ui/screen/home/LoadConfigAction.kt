/*
 * A suspending action that loads the app config and copies its tabs and its recommend and video
 * cids defaults into the view model's state values.
 */
package com.torsaria.app.ui.screen.home

import com.torsaria.app.repository.AppConfigRepository
import kotlinx.coroutines.CoroutineScope

class LoadConfigAction(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.run {
            val localConfig = AppConfigRepository.loadConfig()
            // A null tab list becomes empty, so the task-link loop below does nothing.
            tabs.value = localConfig.tabs ?: emptyList()
            featuredTabs.value = localConfig.cids.recommend.default
            videoCids.value = localConfig.cids.video.default
            // Tabs without a link leave the task link unchanged
            tabs.value.forEach { if (it.id == "task") it.link?.let { link -> bannerTitle.value = link } }
        }
    }
}
