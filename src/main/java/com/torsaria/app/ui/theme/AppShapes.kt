/*
 * Material shape set that gives small, medium and large components 4, 6 and 12 dp rounded corners.
 */
package com.torsaria.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small  = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(6.dp),
    large  = RoundedCornerShape(12.dp)
)
