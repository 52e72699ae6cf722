/*
 * Holds the top-right entry items, defaulting to an empty list rather than null.
 */
package com.torsaria.app.bean

data class MainEntry(
    val top_right: List<TopEntryItem> = emptyList()
)
