/*
 * Publishes the given entry to every collector of the shared cache by assigning it as the current
 * value of the cache's entry flow.
 */
package com.torsaria.app.ui.screen.home

import com.torsaria.app.bean.MainEntry
import com.torsaria.app.cache.EntryCache

object CacheEntrySetter : (MainEntry) -> Unit {
    override fun invoke(entry: MainEntry) {
        EntryCache.entryFlow.value = entry
    }
}
