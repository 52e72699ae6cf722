/*
 * Runs timer events on the main looper: a message whose what is -1 makes the CountdownTimer redraw
 * itself, and any other what value is sent as progress to each of its listeners.
 */
package com.fenreria.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CountdownHandler extends Handler {

    public final WeakReference<CountdownTimer> drawableRef;

    public CountdownHandler(CountdownTimer drawable) {
        super(Looper.getMainLooper());
        drawableRef = new WeakReference<>(drawable);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The weak reference means that once the timer is collected, pending messages are ignored.
        CountdownTimer timer = drawableRef.get();
        if (timer == null) {
            return;
        }
        if (msg.what == -1) {
            timer.invalidateSelf();
        } else {
            for (ProgressListener listener : timer.listeners) {
                listener.onProgress(msg.what);
            }
        }
    }
}
