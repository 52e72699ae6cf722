/*
 * Thin wrapper over Compose's Box: the modifier passes through unchanged and the alignment,
 * top-start by default, positions every child the content lambda emits.
 */
package com.torsaria.app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun BoxLayout(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        content()
    }
}
