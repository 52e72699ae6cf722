/*
 * Callback for being told when a Custom Tabs service connects, with its client, and when it
 * disconnects.
 */
package com.fenreria.sdk;

import androidx.browser.customtabs.CustomTabsClient;

public interface CustomTabsServiceListener {
    void onServiceConnected(CustomTabsClient customTabsClient);

    void onServiceDisconnected();
}
