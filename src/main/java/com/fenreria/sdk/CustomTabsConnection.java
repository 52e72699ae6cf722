/*
 * Forwards Custom Tabs service connect and disconnect events to a listener that is held only
 * through a weak reference, so this connection never keeps the listener alive. Once the listener
 * has been garbage collected, both events are dropped.
 */
package com.fenreria.sdk;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class CustomTabsConnection extends CustomTabsServiceConnection {
    /**
     * Both callbacks read the reference fresh and check for null, because the listener can be
     * collected at any time.
     */
    public WeakReference<CustomTabsServiceListener> owner;

    public CustomTabsConnection(CustomTabsServiceListener customTabsServiceListener) {
        this.owner = new WeakReference<>(customTabsServiceListener);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        CustomTabsServiceListener customTabsServiceListener = this.owner.get();
        if (customTabsServiceListener != null) {
            customTabsServiceListener.onServiceConnected(customTabsClient);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        CustomTabsServiceListener customTabsServiceListener = this.owner.get();
        if (customTabsServiceListener != null) {
            customTabsServiceListener.onServiceDisconnected();
        }
    }
}
