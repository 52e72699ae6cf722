/*
 * Wraps a composable content slot in a white-background Scaffold and hands that content a Modifier
 * padded by the Scaffold's inner padding.
 */
package com.torsaria.app.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.theme.AppColors

// Scaffold 包裹内容，内容带上 Scaffold 的内边距
internal class ScaffoldContentLambda(
    private val content: @Composable (Modifier) -> Unit,
    private val flags: Int
) {
    @Composable
    operator fun invoke(): Unit {
        Scaffold(
            backgroundColor = AppColors.White,
            content = { p ->
                content(Modifier.padding(p))
            }
        )
    }
}
