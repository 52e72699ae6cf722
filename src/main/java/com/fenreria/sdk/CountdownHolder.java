/*
 * Mutable countdown state shared with CountdownTimerImpl: total and elapsed ticks, the running
 * timer and its listener.
 */
package com.fenreria.sdk;

import android.os.CountDownTimer;

public class CountdownHolder {

	public CountdownHolder(int total, CountdownListener click) {
		this.total = total;
		this.listener = click;
	}

	public interface CountdownListener {
	}

	public CountDownTimer timer;
	public int total;
	public int elapsed;
	public CountdownListener listener;
}
