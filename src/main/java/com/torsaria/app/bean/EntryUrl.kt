/*
 * Wraps a single nullable url that defaults to an empty string.
 */
package com.torsaria.app.bean

data class EntryUrl(
    val url: String? = ""
)
