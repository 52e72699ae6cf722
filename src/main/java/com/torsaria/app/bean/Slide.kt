/*
 * Slide entry of id, image and url, all required non-null strings.
 */
package com.torsaria.app.bean

data class Slide(
    val id: String,
    val image: String,
    val url: String
)
