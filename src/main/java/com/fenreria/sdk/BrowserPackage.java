package com.fenreria.sdk;

/** The browser package chosen for custom tabs, found once and kept. */
public class BrowserPackage {
    public static String packageName;
}
