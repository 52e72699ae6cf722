/*
 * Holds a shared composable lambda that renders nothing.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.runtime.Composable

/**
 * 空内容 Lambda
 */
object EmptyContentLambdas {
    val emptyContent: @Composable () -> Unit = {}
}
