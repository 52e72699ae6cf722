/*
 * Tab entry with two icon strings; link is its only nullable field.
 */
package com.torsaria.app.bean

data class TabItem(
    val id: String,
    val type: String,
    val iconNormal: String, // 未选中icon
    val iconSelected: String, // 选中icon
    val link: String?       // 链接
)
