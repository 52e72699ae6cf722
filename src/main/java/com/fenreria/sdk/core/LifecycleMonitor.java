/*
 * Registers itself with ConnectivityManager as the default-network callback when built. It turns
 * each network becoming available or lost into onConnected or onDisconnected on every registered
 * LifecycleListener.
 */
package com.fenreria.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the default network and tells listeners when it connects or drops.
 */
public class LifecycleMonitor extends ConnectivityManager.NetworkCallback {
    /**
     * Network callbacks arrive on a ConnectivityManager thread, so a copy-on-write list lets
     * listeners be added meanwhile.
     */
    public final Collection<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public LifecycleMonitor(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // With no ConnectivityManager nothing is registered, and listeners are never called.
            cm.registerDefaultNetworkCallback(this);
        }
    }

    @Override
    public void onAvailable(Network network) {
        for (LifecycleListener listener : listeners) {
            listener.onConnected();
        }
    }

    @Override
    public void onLost(Network network) {
        for (LifecycleListener listener : listeners) {
            listener.onDisconnected();
        }
    }
}
