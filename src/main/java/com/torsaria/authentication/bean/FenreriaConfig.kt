/*
 * Immutable group of five required non-null strings, compared by value as a data class.
 */
package com.torsaria.authentication.bean

data class FenreriaConfig(
    val host: String,
    val publisher: String,
    val key: String,
    val secret: String,
    val widgetid: String
)
