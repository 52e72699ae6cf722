/*
 * Size-change callback receiving a layout's new width and height in pixels.
 */
package com.torsaria.app.ui.screen

import androidx.compose.ui.unit.IntSize

object LogSizeChange : (IntSize) -> Unit {
    override fun invoke(p1: IntSize) {
        "width: ${p1.width}"
        "height: ${p1.height}"
    }
}
