/*
 * Releases the shared reporter's buffer, then cancels its upload state.
 */
package com.fenreria.sdk;

public final class StatsFlushTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        StatsReporter.instance.buffer.release();
        StatsReporter.instance.uploadState.cancel();
    }
}
