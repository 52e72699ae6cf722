/*
 * Marks the first reward: it emits true on AuthSdk's flow, stores startTime minus the saved init
 * time as first_reward_time in the owner's extras, then reports all the extras as a stat.
 */
package com.torsaria.fenreria

import com.torsaria.authentication.AuthSdk
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.FirstMaxRewardStat

class RecordFirstMaxRewardContinuation(
    private val owner: AdplatformSdk,
    private val startTime: Long
) {

    suspend fun recordFirstMaxReward() {
        AuthSdk.getInstance()
            .boolFlow.emit(true)
        // A missing init time counts as 0, so the stored value is then startTime itself.
        val initTime = owner.extras["max_init_time"] ?: 0L
        owner.extras["first_reward_time"] = startTime - initTime as Long
        val stat = FirstMaxRewardStat()
        stat.setLogData(owner.extras)
        StatsReport.report(stat)
    }
}
