/*
 * Once a reward succeeds, starts RewardCoinToastActivity with the rewarded value, but only if the
 * dialog's reward data has showCoin set to true.
 */
package com.torsaria.app.component

import android.content.Intent
import com.torsaria.authentication.bean.VideoRewardBean

/**
 * RewardDialogActivity 奖励成功后的 Toast 跳转回调。
 */
class RewardCoinToastLauncher(private val activity: RewardDialogActivity) : (VideoRewardBean) -> Unit {
    override fun invoke(bean: VideoRewardBean) {
        val rewardVideoData = activity.rewardVideoData
        // A null rewardVideoData counts as false, so no toast is started.
        if (rewardVideoData?.showCoin == true) {
            val app = NewsApp.getInstance()
            val rewardCoin = bean.rewardedValue
            val intent = Intent(app, RewardCoinToastActivity::class.java).apply {
                putExtra("0", rewardCoin)
                // Needed because the start goes through the application context, not an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            NewsApp.getInstance().getApplicationContext().startActivity(intent)
        }
    }
}
