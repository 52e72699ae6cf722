/*
 * Creates non-daemon threads inside one thread group per factory, naming each from a "tt_img_"
 * prefix plus a counter that starts at 1.
 */
package com.bytedance.sdk.component.d.a;

import android.support.v4.media.oOOoou15foOOooucb5u15f;

import androidx.ads.identifier.oOooOu119oOooOu1051u119;
import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * getAndIncrement gives each newThread call its own number even when threads are requested
     * concurrently, so thread names differ by the appended number.
     */
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final ThreadGroup threadGroup;

    public NamedThreadFactory(@NonNull String name) {
        threadGroup = new ThreadGroup(oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ("tt_img_", name));
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(threadGroup, runnable,
                oOOoou15foOOooucb5u15f.O000oŠO000o͗Š("tt_img_")
                        .append(threadNumber.getAndIncrement()).toString());
        // A new Thread inherits daemon status from the thread that creates it; this resets it so
        // every returned thread is non-daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
