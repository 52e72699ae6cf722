/*
 * Holds guide screen state; the login guide shows by default.
 */
package com.torsaria.app.ui.screen.guide

data class GuideViewState(
    // 是否显示登录引导
    val isShowLoginGuide: Boolean = true,
)
