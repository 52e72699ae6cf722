package com.torsaria.app.ui.screen.home

import com.torsaria.app.cache.PushArticleCache

/**
 * MainCache changes here only on success; no failure handler is registered.
 */
suspend fun HomeViewModel.getTopHeader() {
    repository.getTopHeader {
        onSuccess {
            PushArticleCache.setMainEntry(it)
        }
    }
}
