package com.torsaria.app.ui.screen.home

import com.torsaria.app.repository.AppConfigRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Each run overwrites the tab and cid state from stored config.
 */
class LoadConfigAction(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.run {
            val localConfig = AppConfigRepository.getConfigBean()
            // Missing tabs become an empty list, never null.
            tabs.value = localConfig.tabs ?: emptyList()
            featuredTabs.value = localConfig.cids.recommend.default
            videoCids.value = localConfig.cids.video.default
            // Tabs without a link leave the task link unchanged
            tabItems.forEach { if (it.id == "task") it.link?.let { link -> bannerTitle.value = link } }
        }
    }
}
