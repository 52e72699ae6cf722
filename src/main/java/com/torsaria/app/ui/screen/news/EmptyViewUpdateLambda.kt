/*
 * Supplies a no-op update callback for InteractiveAdView instances.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.ui.widget.InteractiveAdView

/**
 * 空更新 Lambda
 */
object EmptyViewUpdateLambda : (InteractiveAdView) -> Unit {
    override fun invoke(it: InteractiveAdView) {
        // 空实现
    }
}
