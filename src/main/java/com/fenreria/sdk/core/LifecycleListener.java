package com.fenreria.sdk.core;

/**
 * Receives app foreground/background changes (ActivityLifecycleTracker) and network changes
 * (LifecycleMonitor); each listener overrides the pair it needs.
 */
public interface LifecycleListener {
    default void onForeground() {
    }

    default void onBackground() {
    }

    default void onConnected() {
    }

    default void onDisconnected() {
    }
}
