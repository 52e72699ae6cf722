/*
 * Applies a reward result to a RewardController: it refreshes the interval, stores the next bonus,
 * and resets state, timer and progress. It counts a nonzero click, opens any bonus URL, then
 * reactivates the controller.
 */
package com.torsaria.app.ui.screen

import com.torsaria.app.bean.RewardBean
import com.torsaria.app.component.NewsApp
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.util.RouteUtil

/**
 * 看广告规则及奖励，将作为参数通知该回调方法
 */
class RewardBeanHandler(
    val controller: RewardController,
    val rewardClickId: Long,
) : (RewardBean) -> Unit {
    override fun invoke(bean: RewardBean) {
        val config = bean.config
        //更新间隔变化
        val lapTime = config?.lapTime ?: -1
        // lapTime is scaled by 1000, and a missing config yields -1, giving -1000; for example,
        // lapTime 30 becomes 30000.
        if (lapTime * 1000 != controller.duration) {
            controller.duration = lapTime * 1000
            //更新定时器
            controller.animation = null//间隔改变，置空原来的定时器
        }

        controller.bonus = bean.nextBonus
        controller.setRewardState(0)
        //重置当前的时间与进度
        controller.elapsedNanos = 0L
        controller.progress = 0f

        // A zero rewardClickId skips incrementing today's read-reward click count.
        if (0L != rewardClickId) {
            AppConfigRepository.run {
                todayReadRewardClick = todayReadRewardClick + 1
            }
        }

        bean.let { bonusBean ->
            bonusBean.bonus?.let { bonus ->
                bonus.url?.let { url ->
                    RouteUtil.routeTo(
                        NewsApp.instance.applicationContext,
                        url
                    )
                }
            }
        }

        // This is set last, after every reset above.
        controller.active = true
    }
}
