/*
 * Holds the main entry as Compose state, so composables that read it recompose when setMainEntry
 * replaces its value. It also stores a list of push articles as JSON in a preference. entryFlow
 * returns the same state object as mainEntry, not a copy.
 */
package com.torsaria.app.cache

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.torsaria.app.bean.MainEntry
import com.torsaria.support.utils.PreferenceDelegate
import com.google.gson.Gson

object PushArticleCache {

    val mainEntry:MutableState<MainEntry> = mutableStateOf(MainEntry())
    val entryFlow: MutableState<MainEntry> get() = mainEntry

    fun setMainEntry(entry: MainEntry) {
        mainEntry.value = entry
    }

    fun saveArticles(articles: List<PushArticle>) {
        var json by PreferenceDelegate("PushArticles", "")
        json = Gson().toJson(articles)
    }
}

// The home screen names this cache by the entries it holds.
typealias MainCache = PushArticleCache
typealias EntryCache = PushArticleCache
