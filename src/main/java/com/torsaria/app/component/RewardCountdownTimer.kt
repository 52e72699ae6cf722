/*
 * Ticks once per second and passes the whole seconds left to the activity, so 4999 ms shows as 4.
 */
package com.torsaria.app.component

import android.os.CountDownTimer

/**
 * RewardDialogActivity 奖励倒计时器。
 */
class RewardCountdownTimer(
    private val activity: RewardDialogActivity,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {

    /**
     * Sets zero explicitly, because the truncated ticks may never report it.
     */
    override fun onFinish() {
        activity.countDownTimer?.cancel()
        activity.setRemainingSeconds(0)
    }

    override fun onTick(millisUntilFinished: Long) {
        activity.setRemainingSeconds((millisUntilFinished / 1000).toInt())
    }
}
