/*
 * Pairs a news item with its on-screen time in milliseconds, defaulting to 0.
 */
package com.torsaria.app.analysis

import com.torsaria.app.bean.NewsBean

data class ExposureNews(
    var duration: Long = 0L,
    var news: NewsBean
)
