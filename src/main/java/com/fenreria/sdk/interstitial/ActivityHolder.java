package com.fenreria.sdk.interstitial;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity the mediation adapter last asked to show an interstitial over. */
public class ActivityHolder {
    public static WeakReference<Activity> activityRef;
}
