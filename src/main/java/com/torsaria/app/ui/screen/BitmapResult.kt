package com.torsaria.app.ui.screen

import com.torsaria.authentication.bean.VideoRewardBean

/**
 * After the rewarded ad of the reward ring: claims the reading reward of the content.
 */
class BitmapResult(
    private val rewardId: Long,
    private val slot: Int?,
) : (VideoRewardBean) -> Unit {
    override fun invoke(reward: VideoRewardBean) {
        RewardController.instance.initRewardConfig(rewardId, true, slot)
    }
}
