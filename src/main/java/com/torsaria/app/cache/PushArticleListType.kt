/*
 * Keeps the generic List<PushArticle> type at runtime so Gson can deserialize it.
 */
package com.torsaria.app.cache

import com.google.gson.reflect.TypeToken

class PushArticleListType : TypeToken<List<PushArticle>>()
