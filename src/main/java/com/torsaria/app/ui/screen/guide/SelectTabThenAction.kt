/*
 * selectedTab is written before the wrapped action runs, so the action already sees tab 0.
 */
package com.torsaria.app.ui.screen.guide

import com.torsaria.app.repository.AppConfigRepository

/**
 * 先选中第 0 个标签，再执行传入的动作
 */
class SelectTabThenAction(
    val action : () -> Unit,
) : () -> Unit {
    override fun invoke() {
        AppConfigRepository.selectedTab = 0
        action.invoke()
    }
}
