/*
 * Adapts Custom Tabs service binding events to a CustomTabsConnectionListener, passing on the
 * connected client or a disconnect. The listener is held only weakly, so the binding does not keep
 * it alive. Once the listener has been garbage collected, both events are dropped without notice.
 */
package com.xb.xb_offerwall.chormetabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class CustomTabsConnectionImpl extends CustomTabsServiceConnection {
    public WeakReference<CustomTabsConnectionListener> listenerRef;
    public CustomTabsConnectionImpl(CustomTabsConnectionListener connectionListener){
        listenerRef=new WeakReference<CustomTabsConnectionListener>(connectionListener);
    }
    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        CustomTabsConnectionListener listener = listenerRef.get();
        if (listener != null)
            listener.onConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CustomTabsConnectionListener listener = listenerRef.get();
        if (listener != null)
            listener.onDisconnected();
    }

}
