package com.fenreria.sdk;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Schedulers for SDK I/O (requests, files) and background work. */
public class AppSchedulers {
    /**
     * The Custom Tabs browser package CustomTabsHelper chose, kept for the process.
     */
    public static String customTabsPackage;

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }
}
