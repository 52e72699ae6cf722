/*
 * Top entry item of id, url and icon, all required strings.
 */
package com.torsaria.app.bean

data class TopEntryItem(
    val id: String,
    val url: String,
    val icon: String
)
