/*
 * Keeps a one-second CountDownTimer that runs for durationSeconds minus remainingSeconds, for use
 * with a CountdownListener.
 */
package com.fenreria.sdk.rewardedvideo;

import android.os.CountDownTimer;

public class CountdownHelper {
    public CountDownTimer timer;
    public CountdownListener listener;

    public int durationSeconds;
    public int remainingSeconds;

    public CountdownHelper(int durationSeconds, CountdownListener listener) {
        this.durationSeconds = durationSeconds;
        this.listener = listener;
    }

    public void start2() {
        // The old timer is cancelled first so that two timers never run at once. For example,
        // durationSeconds 30 and remainingSeconds 10 give a 20000 ms timer.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        //计算剩余时间
        int time = (durationSeconds - remainingSeconds) * 1000;
        timer = new RewardCountDownTimer(this, time, 1000L);
        timer.start();
    }

    public void cancel() {
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    public interface CountdownListener {
        void onTick(int secondsRemaining);

        void onFinish();
    }
}
