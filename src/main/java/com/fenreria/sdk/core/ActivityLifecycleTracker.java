/*
 * Follows activity lifecycle callbacks to hold the created and started activities and the one last
 * resumed. Listeners hear onForeground when the started list grows from empty to one entry. They
 * hear onBackground when a stop leaves that list empty. Switching activities fires neither,
 * because the next one starts before the previous one stops.
 */
package com.fenreria.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so the resumed activity can still be collected. It is cleared on any pause, so it only
     * points to an activity between a resume and the next pause.
     */
    public WeakReference<Activity> currentActivity;
    public final List<Activity> createdActivities = new LinkedList<>();
    public final List<Activity> startedActivities = new LinkedList<>();
    /**
     * Callbacks notify over an array copy, so a listener may add or remove listeners while being
     * notified.
     */
    public final List<LifecycleListener> listeners = new LinkedList<>();

    public ActivityLifecycleTracker(Context context) {
        Context appContext = context.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Objects.requireNonNull(activity);
        long l = System.currentTimeMillis();
        createdActivities.add(activity);
    }
    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass();
        long l = System.currentTimeMillis();
        startedActivities.add(activity);
        l = System.currentTimeMillis();
        // A size of exactly 1 right after adding means no activity was started before. For
        // example, A started and then B starting gives size 2, so no foreground event fires.
        boolean inTransition = startedActivities.size() == 1;
        if (inTransition) {
            for (LifecycleListener listener : listeners.toArray(new LifecycleListener[0])) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity != null) currentActivity.clear();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        long l = System.currentTimeMillis();
        startedActivities.remove(activity);
        // Only an empty list after removal counts as going to the background. For example, with A
        // and B started, stopping A leaves size 1, so nothing fires.
        boolean inTransition = startedActivities.size() > 0;
        if (!inTransition) {
            l = System.currentTimeMillis();
            for (LifecycleListener listener : listeners.toArray(new LifecycleListener[0])) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Not concerned with persistent states.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivities.remove(activity);
    }
}
