/*
 * Groups an offerwall's title with its list of ArticleTop entries.
 */
package com.torsaria.app.bean

data class offerwall(
    val article_top: List<ArticleTop>,
    val offerwall_title: String
)
