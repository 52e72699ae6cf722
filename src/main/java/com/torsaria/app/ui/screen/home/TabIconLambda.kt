/*
 * Wraps one tab's icon as a composable lambda object, drawing TabIcon as selected only when the
 * model's selectedTab equals this index.
 */
package com.torsaria.app.ui.screen.home

import androidx.compose.runtime.Composable
import com.torsaria.app.bean.TabItem

class TabIconLambda(
    private val index: Int,
    private val model: HomeViewModel,
    private val tab: TabItem
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TabIcon(
            index,
            model.selectedTab == index,
            tab
        )
    }
}
