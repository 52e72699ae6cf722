/*
 * Fetches the top header through the repository and, on success, stores it in MainCache.
 */
package com.torsaria.app.ui.screen.home

import com.torsaria.app.cache.MainCache

suspend fun HomeViewModel.getTopHeader() {
    repository.getTopHeader {
        onSuccess {
            MainCache.setMainEntry(it)
        }
    }
}
