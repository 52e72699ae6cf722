/*
 * Writes each received array of failed trackers to the private file through
 * TrackerManager.saveFailedTrackers. sendTracker runs it on SAVE_SCHEDULER after a tracker is
 * removed from the list.
 */
package com.fenreria.sdk.core;

public class TrackerSaveConsumer implements io.reactivex.functions.Consumer<String[]> {

    public final TrackerManager reporter;

    public TrackerSaveConsumer(TrackerManager reporter) {
        this.reporter = reporter;
    }

    @Override
    public void accept(final String[] trackers) throws Exception {
        String threadName = Thread.currentThread().getName();
        TrackerManager.saveFailedTrackers(reporter, trackers);
    }
}
