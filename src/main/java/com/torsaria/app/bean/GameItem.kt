/*
 * Holds four non-null strings with no defaults, so every field must be supplied.
 */
package com.torsaria.app.bean

data class GameItem(
    val group: String,
    val url: String,
    val id: String,
    val icon: String
)
