/*
 * Intro-screen view model exposing a GuideViewState that Compose observes.
 */
package com.torsaria.app.ui.screen.guide

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import com.torsaria.app.repository.HomeRepository
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 新手介绍页的 ViewModel
 */
class GuideVm(
    networkRepository: HomeRepository
) : ViewModel() {
    val tag = this::class.java.name

    val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        // 异常在此被忽略
    }

    /**
     * neverEqualPolicy notifies observers on every assignment, even when the new state equals the
     * old one.
     */
    val viewState = mutableStateOf(value = GuideViewState(), policy = neverEqualPolicy())

}
