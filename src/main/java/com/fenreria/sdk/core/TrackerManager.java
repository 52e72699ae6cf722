package com.fenreria.sdk.core;

import android.content.Context;
import android.webkit.URLUtil;

import com.fenreria.sdk.AppSchedulers;
import com.fenreria.sdk.ErrorUtils;
import com.fenreria.sdk.UrlSource;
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

/**
 * Process-wide singleton that sends tracker URLs, keeps the ones that failed, and saves that list
 * in an app-private file for later retries.
 */
public class TrackerManager {

    private static final String FAILED_TRACKER_FILENAME = "fenreria.report_failed_trackers";

    /**
     * INSTANCE is created when InstanceHolder is first loaded, so the constructor runs only once.
     */
    public static synchronized TrackerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final List<String> reportedTrackers = new ArrayList<>();

    /**
     * Plain lists without locking; the subscribe step in addTracker that adds to this list runs on
     * the main thread.
     */
    public final List<String> failedTrackers = new ArrayList<>();

    public final List<TrackerListener> listeners = new LinkedList<>();

    public static class InstanceHolder {

        public static final TrackerManager INSTANCE = new TrackerManager();
    }

    private TrackerManager() {
        new ObservableCreate<>(new InitSource(this))
                .O0oOOŲO0oOOࢲŲ(Schedulers.oOoOŞoOoO๓Ş)
                .O0OooūO0Oooېū(AndroidSchedulers.mainThread())
                .subscribe(new InitConsumer(this),
                        Functions.O000oŠO000o͗Š,
                        Functions.oOoOŞoOoO๓Ş,
                        Functions.oOOooşoOOooವş);
        // Without a lifecycle monitor at construction time, retry on reconnect is never
        // registered.
        LifecycleMonitor lifecycleMonitor = SdkCore.Holder.INSTANCE.lifecycleMonitor;
        if (lifecycleMonitor != null) {
            lifecycleMonitor.listeners.add(new TrackerRetryCallback(this));
        }
    }

    public void retryFailed() {
        // An empty failed list skips the whole retry pass.
        if (failedTrackers.size() == 0) {
            return;
        }
        // Snapshot first, so later changes to failedTrackers do not affect this pass.
        final String[] trackers = failedTrackers.toArray(new String[0]);
        new ObservableCreate<>(new RetryObservable(this))
                .O0oOOŲO0oOOࢲŲ(AndroidSchedulers.mainThread())
                .O0OooūO0Oooېū(Schedulers.oOoOŞoOoO๓Ş)
                .subscribe(new TrackerErrorConsumer(this),
                        Functions.O000oŠO000o͗Š,
                        Functions.oOoOŞoOoO๓Ş,
                        Functions.oOOooşoOOooವş);
        // Failed trackers pass the already-reported filter in reportTrackers, so each is sent
        // again.
        reportTrackers(trackers);
    }

    public void reportTrackers(final String[] trackers) {
        // Duplicates within one array are each sent, since this loop never adds to
        // reportedTrackers.
        for (final String tracker : trackers) {
            // skips trackers already reported unless they failed before
            if (!reportedTrackers.contains(tracker) || failedTrackers.contains(tracker)) {
                // Only http or https URLs are sent; others are logged and dropped without being
                // marked as failed.
                if (!URLUtil.isNetworkUrl(tracker)) {
                    AdLog.warn("a", "invalid tracker: " + tracker);
                    continue;
                }
                new ObservableCreate<>(new TrackerPublisher(this, tracker))
                        .O0oOOŲO0oOOࢲŲ(AndroidSchedulers.mainThread())
                        .subscribe(Functions.oOOooşoOOooವş,
                                Functions.O000oŠO000o͗Š,
                                Functions.oOoOŞoOoO๓Ş,
                                Functions.oOOooşoOOooವş);

                // The request for the tracker URL runs on AppSchedulers.background().
                Single single = new io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119<>(new UrlSource(tracker, null))
                        .O000oŠO000o͗Š(AppSchedulers.background());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                // TrackerSubscriber gets the result; TrackerRetryAction is created with this
                // tracker and 0.
                io.reactivex.internal.observers.oOoOu15eoOoOue53u15e observer = new io.reactivex.internal.observers.oOoOu15eoOoOue53u15e<>(
                        new TrackerSubscriber(this, tracker),
                        new TrackerRetryAction(this, tracker, 0));
                // non-fatal subscribe failures are rethrown as NullPointerException
                try {
                    single.oOooOęoOooOၑę(new io.reactivex.internal.operators.single.O000ou160O000ou357u160.oOooOu119oOooOu1051u119<>(observer, mainThread));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    // Fatal errors propagate unchanged before any wrapping.
                    ErrorUtils.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            }
        }
    }

    public final void notifyFailure(String tracker) {
        // Iterates a copy, so a listener can add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (TrackerListener listener : listeners.toArray(new TrackerListener[0])) {
            listener.onFailure(tracker);
        }
    }

    // records a failed tracker and persists the updated list
    public final void addTracker(final String tracker) {
        new ObservableCreate<>(new ObservableOnSubscribe<String[]>() {
            @Override
            public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
                // A tracker already in the failed list emits nothing, so duplicates trigger no
                // save.
                if (!failedTrackers.contains(tracker)) {
                    failedTrackers.add(tracker);
                    List<String> trackers = failedTrackers;
                    // The emitted array is a copy, so the save writes a fixed snapshot.
                    String[] trackersArray = trackers.toArray(new String[trackers.size()]);
                    ((ObservableCreate.CreateEmitter) emitter).onNext(trackersArray);
                    ((ObservableCreate.CreateEmitter) emitter).oOooOęoOooOၑę();
                }
            }
        }).O0oOOŲO0oOOࢲŲ(AndroidSchedulers.mainThread())
                .O0OooūO0Oooېū(Schedulers.oOoOŞoOoO๓Ş)
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(final String[] strings) throws Exception {
                        saveFailedTrackers(TrackerManager.this, strings);
                    }
                }, Functions.O000oŠO000o͗Š,
                        Functions.oOoOŞoOoO๓Ş,
                        Functions.oOOooşoOOooವş);
    }

    public static void sendTracker(TrackerManager trackerManager, String tracker) {
        new ObservableCreate<>(new TrackerEmitter(trackerManager, tracker))
                .O0oOOŲO0oOOࢲŲ(AndroidSchedulers.mainThread())
                .O0OooūO0Oooېū(Schedulers.oOoOŞoOoO๓Ş)
                .oOoOŞoOoO๓Ş(new TrackerSaveConsumer(trackerManager))
                .O0OooūO0Oooېū(AndroidSchedulers.mainThread())
                .O0o00ŬO0o00̹Ŭ(new CompleteAction(), new com.bytedance.sdk.component.adexpress.dynamic.c.oOooou11aoOooou44eu11a(), new ErrorHandler(trackerManager));
    }

    // writes the trackers as JSON into app-private storage
    public static void saveFailedTrackers(TrackerManager trackerManager, String[] trackers) {
        Context context = SdkCore.Holder.INSTANCE.context;
        // With no context the list is not saved and lives only in memory.
        if (context != null) {
            // The naming policy affects field names only; a String array becomes a plain JSON
            // array such as ["a","b"].
            String toJson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                    .toJson(trackers);
            FileOutputStream openFileOutput = null;
            OutputStreamWriter writer = null;
            try {
                // Mode 0 is Context.MODE_PRIVATE, which overwrites, so each save replaces the file
                // with the full list.
                openFileOutput = context.openFileOutput(FAILED_TRACKER_FILENAME, 0);
                writer = new OutputStreamWriter(openFileOutput);
                writer.write(toJson);
                writer.flush();
            } catch (Exception e) {
                // Write errors are only logged; the in-memory list is unchanged.
                e.printStackTrace();
            } finally {
                try {
                    // Closing the writer also closes the stream, making the second close a no-op.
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
     * onFailure receives the tracker URL passed to notifyFailure.
     */
    public interface TrackerListener {

        void onSuccess(String str);

        void onFailure(String str);
    }

}
