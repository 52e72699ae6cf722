/*
 * Runs a splash countdown on Android's CountDownTimer and keeps its progress in a shared
 * CountdownHolder. Each tick advances elapsed and writes the seconds left into the splash view's
 * countdown text. Finishing clears the holder's timer and notifies the splash ad's video event
 * listener. Both callbacks cast the listener to SplashView$1.
 */
package com.fenreria.sdk;

import android.os.CountDownTimer;
import android.view.View;

import com.fenreria.sdk.core.videoad.VideoAd;
import com.fenreria.sdk.core.videoad.VideoAdEventListener;
import com.fenreria.sdk.splash.CountdownView;
import com.fenreria.sdk.splash.SplashAdImpl;
import com.fenreria.sdk.splash.SplashView;
import com.fenreria.sdk.splash.SplashView$1;

public class CountdownTimerImpl extends CountDownTimer {

	public final CountdownHolder state;

	public CountdownTimerImpl(CountdownHolder state, long duration, long step) {
		super(duration, step);

		this.state = state;
	}

	@Override
	public void onFinish() {
		state.timer = null;
		CountdownHolder.CountdownListener listener = state.listener;
		if (listener !=null){
			SplashAdImpl adImpl = ((SplashView$1) listener).this$0.adImpl;
			if (adImpl != null) {
				VideoAd videoAd = adImpl.videoAd;
				if (videoAd != null) {
					VideoAdEventListener eventListener = videoAd.eventListener;
					if (eventListener != null) {
						eventListener.onFinish(videoAd);
					}
				}
			}
		}
	}

	@Override
	public void onTick(long sec) {
		// Capped at total, so extra ticks leave elapsed unchanged.
		if (state.elapsed < state.total) {
			state.elapsed += 1;
		}
		CountdownHolder.CountdownListener listener = state.listener;
		if (listener !=null){
			int elapsed = state.elapsed;
			SplashView splashView = ((SplashView$1) listener).this$0;
			// The displayed number counts down from totalSeconds: with totalSeconds 5, the first
			// tick makes elapsed 1 and shows 5, and the fifth tick shows 1.
			int count = (splashView.totalSeconds - elapsed) + 1;

			View countdownView = splashView.countdownView;
			if (countdownView instanceof CountdownView) {
				((CountdownView) countdownView).countdownText.setText(String.valueOf(count));
			}
		}
	}
}
