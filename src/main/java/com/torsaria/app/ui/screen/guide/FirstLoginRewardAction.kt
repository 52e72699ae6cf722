/*
 * Claims the first-login reward by making the reward visible and selecting tab 0 in shared config.
 */
package com.torsaria.app.ui.screen.guide

import com.torsaria.app.repository.AppConfigRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 领取首次登录奖励
 */
class FirstLoginRewardAction(val vm: GuideVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppConfigRepository.apply {
            isRewardVisible.value = true
            selectedTab = 0
        }

        // copy builds a new state object, and the state's neverEqualPolicy makes observers react
        // to it.
        vm.viewState.value.let {
            //隐藏登录引导
            vm.viewState.value = it.copy(isShowLoginGuide = false)
        }
    }
}
