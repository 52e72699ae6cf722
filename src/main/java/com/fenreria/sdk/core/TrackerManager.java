/*
 * Reports tracking URLs over HTTP and keeps the undelivered ones in a list that is saved to a
 * private file and retried later. reportTrackers marks each URL as reported and sends its request
 * in the background. Back on the main thread, the outcome either clears the URL from
 * failedTrackers through sendTracker or adds it through addTracker, and then the listeners are
 * told. Each save runs on the one SAVE_SCHEDULER with an array snapshot, so writes happen in
 * order. The singleton's constructor loads the saved list in the background and hooks retryFailed
 * to the lifecycle monitor's onConnected.
 */
package com.fenreria.sdk.core;

import android.content.Context;
import android.webkit.URLUtil;

import com.fenreria.sdk.AppSchedulers;
import com.fenreria.sdk.HttpClient;
import com.fenreria.sdk.ParamsRequest;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public class TrackerManager {

    /**
     * The file InitSource reads at startup and saveFailedTrackers rewrites. It always holds the
     * whole failed list.
     */
    private static final String FAILED_TRACKER_FILENAME = "fenreria.report_failed_trackers";

    // Runs saves one at a time, in the order their snapshots were taken.
    private static final Scheduler SAVE_SCHEDULER = Schedulers.single();

    /**
     * The holder class creates the instance when it is first touched. That first call also starts
     * the saved-list load and registers the retry callback.
     */
    public static synchronized TrackerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holds URLs whose sending has started; TrackerPublisher adds them. reportTrackers uses the
     * list to skip repeats.
     */
    public final List<String> reportedTrackers = new ArrayList<>();

    /**
     * Holds URLs waiting for a retry. Every add is preceded by a contains check, so entries stay
     * unique. The list is saved only through array copies.
     */
    public final List<String> failedTrackers = new ArrayList<>();

    /**
     * Callers iterate over an array copy, so a listener may add or remove listeners during a
     * callback.
     */
    public final List<TrackerListener> listeners = new LinkedList<>();

    public static class InstanceHolder {

        public static final TrackerManager INSTANCE = new TrackerManager();
    }

    private TrackerManager() {
        // Reads the file on an io thread and merges the result on the main thread. Trackers
        // failing before the read finishes are kept alongside the loaded ones.
        new ObservableCreate<>(new InitSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InitConsumer(this),
                        Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        // If no monitor exists when the singleton is built, retryFailed is never triggered from
        // here.
        LifecycleMonitor lifecycleMonitor = FenreriaSdk.Holder.INSTANCE.lifecycleMonitor;
        if (lifecycleMonitor != null) {
            lifecycleMonitor.listeners.add(new TrackerRetryCallback(this));
        }
    }

    public void retryFailed() {
        // An empty list means no request and no save.
        if (failedTrackers.size() == 0) {
            return;
        }
        // Takes the snapshot before any request starts. Every entry is in failedTrackers, so
        // reportTrackers resends it even though it is already marked as reported. For example,
        // failed [a, b] sends both again.
        final String[] trackers = failedTrackers.toArray(new String[0]);
        new ObservableCreate<>(new RetryObservable(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(SAVE_SCHEDULER)
                .subscribe(new TrackerErrorConsumer(this),
                        Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        reportTrackers(trackers);
    }

    public void reportTrackers(final String[] trackers) {
        for (final String tracker : trackers) {
            // skips trackers already reported unless they failed before
            if (!reportedTrackers.contains(tracker) || failedTrackers.contains(tracker)) {
                // Only http and https URLs pass this check. A rejected URL is not added to
                // failedTrackers, so it is never retried.
                if (!URLUtil.isNetworkUrl(tracker)) {
                    AdLog.warn("a", "invalid tracker: " + tracker);
                    continue;
                }
                // The reported mark is applied when the main thread runs this scheduled work, not
                // during this loop.
                new ObservableCreate<>(new TrackerPublisher(this, tracker))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(Functions.emptyConsumer(),
                                Functions.ERROR_CONSUMER,
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer());

                // The request for the tracker URL runs on AppSchedulers.background(); the result
                // comes back on the main thread to TrackerSubscriber, an error to
                // TrackerRetryAction.
                Single.create(new ParamsRequest(tracker, null))
                        .subscribeOn(AppSchedulers.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TrackerSubscriber(this, tracker), new TrackerRetryAction(this, tracker, 0));
            }
        }
    }

    /**
     * Called after a tracker was put on the failed list, once per non-2xx response or request
     * error.
     */
    public final void notifyFailure(String tracker) {
        for (TrackerListener listener : listeners.toArray(new TrackerListener[0])) {
            listener.onFailure(tracker);
        }
    }

    // records a failed tracker and persists the updated list
    public final void addTracker(final String tracker) {
        new ObservableCreate<>(new ObservableOnSubscribe<String[]>() {
            @Override
            public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
                // For a tracker already in the list, nothing is emitted, so no save happens.
                // Otherwise the list changes on the main thread and the snapshot is written on
                // SAVE_SCHEDULER.
                if (!failedTrackers.contains(tracker)) {
                    failedTrackers.add(tracker);
                    List<String> trackers = failedTrackers;
                    String[] trackersArray = trackers.toArray(new String[trackers.size()]);
                    emitter.onNext(trackersArray);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(SAVE_SCHEDULER)
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(final String[] strings) throws Exception {
                        saveFailedTrackers(TrackerManager.this, strings);
                    }
                }, Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }

    /**
     * Removes the tracker on the main thread and saves the rest on SAVE_SCHEDULER. It then returns
     * to the main thread, where CompleteAction and the completion action ErrorHandler do nothing.
     * If the tracker was absent, nothing is saved.
     */
    public static void sendTracker(TrackerManager trackerManager, String tracker) {
        new ObservableCreate<>(new TrackerEmitter(trackerManager, tracker))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(SAVE_SCHEDULER)
                .doOnNext(new TrackerSaveConsumer(trackerManager))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompleteAction(), Functions.ERROR_CONSUMER, new ErrorHandler(trackerManager));
    }

    // writes the trackers as JSON into app-private storage
    public static void saveFailedTrackers(TrackerManager trackerManager, String[] trackers) {
        // Without a context nothing is written, and the caller is not told.
        Context context = FenreriaSdk.Holder.INSTANCE.context;
        if (context != null) {
            // The output is a JSON array of strings, e.g. ["t1","t2"], which InitSource reads back
            // as String[].
            String toJson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                    .toJson(trackers);
            FileOutputStream openFileOutput = null;
            OutputStreamWriter writer = null;
            try {
                // Mode 0 is Context.MODE_PRIVATE, which replaces earlier contents. An empty array
                // therefore writes "[]" and clears the saved list.
                openFileOutput = context.openFileOutput(FAILED_TRACKER_FILENAME, 0);
                writer = new OutputStreamWriter(openFileOutput);
                writer.write(toJson);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                    if (openFileOutput != null) {
                        openFileOutput.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both callbacks receive the tracker URL on the main thread. onSuccess follows a 2xx status;
     * onFailure follows any other status or a request error.
     */
    public interface TrackerListener {

        void onSuccess(String str);

        void onFailure(String str);
    }


    /** Loads the failed list saved by an earlier run. */
    public static class InitSource implements ObservableOnSubscribe<String[]> {
        public final TrackerManager owner;

        public InitSource(TrackerManager owner) {
            this.owner = owner;
        }

        @Override
        public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
            // With no context or no file, the source completes without emitting, so InitConsumer
            // is not called.
            Context context = FenreriaSdk.Holder.INSTANCE.context;
            if (context != null && context.getFileStreamPath(FAILED_TRACKER_FILENAME).exists()) {
                try (java.io.InputStreamReader reader = new java.io.InputStreamReader(context.openFileInput(FAILED_TRACKER_FILENAME))) {
                    // Gson returns null for an empty file, and that case emits nothing. A
                    // malformed file throws to the error consumer.
                    String[] saved = new GsonBuilder().create().fromJson(reader, String[].class);
                    if (saved != null) {
                        emitter.onNext(saved);
                    }
                }
            }
            emitter.onComplete();
        }
    }

    /**
     * Merges loaded trackers into failedTrackers on the main thread, skipping ones already
     * present. For example, memory [b] and file [a, b] give [b, a].
     */
    public static class InitConsumer implements Consumer<String[]> {
        public final TrackerManager owner;

        public InitConsumer(TrackerManager owner) {
            this.owner = owner;
        }

        @Override
        public void accept(String[] trackers) {
            for (String tracker : trackers) {
                if (!owner.failedTrackers.contains(tracker)) {
                    owner.failedTrackers.add(tracker);
                }
            }
        }
    }

    /** Emits the failed list as it stands before a retry pass, to be saved again. */
    public static class RetryObservable implements ObservableOnSubscribe<String[]> {
        public final TrackerManager owner;

        public RetryObservable(TrackerManager owner) {
            this.owner = owner;
        }

        @Override
        public void subscribe(ObservableEmitter<String[]> emitter) {
            // The array is a copy, so requests that change the list later do not alter what this
            // save writes.
            emitter.onNext(owner.failedTrackers.toArray(new String[0]));
            emitter.onComplete();
        }
    }

    /**
     * Writes the emitted snapshot on SAVE_SCHEDULER. retryFailed uses it to re-save the list
     * before resending.
     */
    public static class TrackerErrorConsumer implements Consumer<String[]> {
        public final TrackerManager owner;

        public TrackerErrorConsumer(TrackerManager owner) {
            this.owner = owner;
        }

        @Override
        public void accept(String[] trackers) {
            saveFailedTrackers(owner, trackers);
        }
    }

    /** Marks the tracker as reported while it is on its way, so a repeat call does not send it twice. */
    public static class TrackerPublisher implements ObservableOnSubscribe<Object> {
        public final TrackerManager owner;
        public final String tracker;

        public TrackerPublisher(TrackerManager owner, String tracker) {
            this.owner = owner;
            this.tracker = tracker;
        }

        @Override
        public void subscribe(ObservableEmitter<Object> emitter) {
            // The contains check keeps the list free of duplicates when a failed tracker is
            // resent.
            if (!owner.reportedTrackers.contains(tracker)) {
                owner.reportedTrackers.add(tracker);
            }
            emitter.onComplete();
        }
    }

    /** Any 2xx delivers the tracker (it leaves the failed list); another status keeps it for a retry. */
    public static class TrackerSubscriber implements Consumer<HttpClient.HttpResponse<String>> {
        public final TrackerManager owner;
        public final String tracker;

        public TrackerSubscriber(TrackerManager owner, String tracker) {
            this.owner = owner;
            this.tracker = tracker;
        }

        @Override
        public void accept(HttpClient.HttpResponse<String> response) {
            // A status of 204 counts as delivered; 304 or 500 goes to the failed list.
            if (response.statusCode >= 200 && response.statusCode < 300) {
                // Only a tracker that had failed before needs removing and a new save.
                if (owner.failedTrackers.contains(tracker)) {
                    sendTracker(owner, tracker);
                }
                for (TrackerListener listener : owner.listeners.toArray(new TrackerListener[0])) {
                    listener.onSuccess(tracker);
                }
            } else {
                owner.addTracker(tracker);
                owner.notifyFailure(tracker);
            }
        }
    }

    /**
     * Treats a request error like a non-2xx status. The tracker joins the failed list for the next
     * retryFailed pass, and listeners get onFailure.
     */
    public static class TrackerRetryAction implements Consumer<Throwable> {
        public final TrackerManager owner;
        public final String tracker;
        public final int attempt;

        public TrackerRetryAction(TrackerManager owner, String tracker, int attempt) {
            this.owner = owner;
            this.tracker = tracker;
            this.attempt = attempt;
        }

        @Override
        public void accept(Throwable e) {
            owner.addTracker(tracker);
            owner.notifyFailure(tracker);
        }
    }

    /** Takes a delivered tracker off the failed list and emits what is left, to be saved. */
    public static class TrackerEmitter implements ObservableOnSubscribe<String[]> {
        public final TrackerManager owner;
        public final String tracker;

        public TrackerEmitter(TrackerManager owner, String tracker) {
            this.owner = owner;
            this.tracker = tracker;
        }

        @Override
        public void subscribe(ObservableEmitter<String[]> emitter) {
            // remove returns false when the tracker was not listed. No array is emitted then, so
            // no save follows.
            if (owner.failedTrackers.remove(tracker)) {
                emitter.onNext(owner.failedTrackers.toArray(new String[0]));
            }
            emitter.onComplete();
        }
    }

    /**
     * Receives the saved array after sendTracker's save and ignores it.
     */
    public static class CompleteAction implements Consumer<Object> {
        @Override
        public void accept(Object o) {
        }
    }

    /**
     * sendTracker passes this as the completion action, not as an error handler. It does nothing.
     */
    public static class ErrorHandler implements io.reactivex.functions.Action {
        public final TrackerManager owner;

        public ErrorHandler(TrackerManager owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
        }
    }
}
