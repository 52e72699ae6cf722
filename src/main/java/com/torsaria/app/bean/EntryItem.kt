/*
 * Every field accepts null and defaults to an empty string, except badge, which defaults to null.
 */
package com.torsaria.app.bean

data class EntryItem(
    val url: String? = "",
    val id: String? = "",
    val title: String? = "",
    val icon: String? = "",
    val subtitle: String? = "",
    val badge: String? = null
)
