/*
 * Plain holder pairing an article id with its push time, both defaulting to zero.
 */
package com.torsaria.app.cache

data class PushArticle(
    var contentId: Long = 0,
    var pushTime:Long = 0
)
