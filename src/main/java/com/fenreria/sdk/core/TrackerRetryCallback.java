/*
 * Lifecycle listener that TrackerManager registers. Each onConnected call asks the reporter to
 * resend its failed trackers; onDisconnected does nothing.
 */
package com.fenreria.sdk.core;

public class TrackerRetryCallback implements LifecycleListener {

    public final TrackerManager reporter;

    public TrackerRetryCallback(TrackerManager reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onConnected() {
        reporter.retryFailed();
    }

    @Override
    public void onDisconnected() {

    }
}
