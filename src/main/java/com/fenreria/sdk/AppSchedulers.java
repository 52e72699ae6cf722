package com.fenreria.sdk;

public class AppSchedulers {
    /**
     * The Custom Tabs browser package CustomTabsHelper chose, kept for the process.
     */
    public static String customTabsPackage;
}
