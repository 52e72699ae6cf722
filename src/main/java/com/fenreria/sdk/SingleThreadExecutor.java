/*
 * Provides one shared scheduled executor with a single core thread, created on first use of
 * Holder.INSTANCE; tasks it rejects are dropped silently.
 */
package com.fenreria.sdk;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class SingleThreadExecutor extends ScheduledThreadPoolExecutor {
    public static final int INITIAL_STATE;

    // lazily created shared instance
    public static final class Holder {
        public static final SingleThreadExecutor INSTANCE = new SingleThreadExecutor();
    }

    static {
        INITIAL_STATE = 0;
    }

    private SingleThreadExecutor() {
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }
}
