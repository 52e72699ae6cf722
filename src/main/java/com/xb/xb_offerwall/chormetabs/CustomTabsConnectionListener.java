/*
 * Receives the bound Custom Tabs client on connection and a notice on disconnect.
 */
package com.xb.xb_offerwall.chormetabs;

import androidx.browser.customtabs.CustomTabsClient;

public interface CustomTabsConnectionListener {

    void onDisconnected();

    void onConnected(CustomTabsClient client);
}
