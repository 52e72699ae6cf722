/*
 * Uploads pending stats each time the app goes to the background. On a return to the foreground,
 * it uploads only once the SDK is initialized.
 */
package com.fenreria.sdk.core;

import com.fenreria.sdk.StatsReporter;

public class SessionLifecycleListener implements LifecycleListener {
    public final FenreriaSdk owner;

    public SessionLifecycleListener(FenreriaSdk sdk) {
        owner = sdk;
    }

    @Override
    public void onForeground() {
        // Starts an upload only once the SDK has its config.
        if (owner.initialized) {
            StatsReporter.uploadPending();
        }
    }

    @Override
    public void onBackground() {
        StatsReporter.uploadPending();
    }
}
