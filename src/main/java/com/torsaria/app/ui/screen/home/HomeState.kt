/*
 * Holds one shared HomeState, built lazily on first access, whose rotation flag TabIcon reads.
 */
package com.torsaria.app.ui.screen.home

import androidx.compose.runtime.mutableStateOf

class HomeState {
    /**
     * 控制“推荐”Tab 的旋转动画是否开启
     */
    val rotationEnabled = mutableStateOf(false)

    companion object {
        val instance: HomeState by lazy(HomeStateFactory) //使用简单工厂实例化对象
    }
}
