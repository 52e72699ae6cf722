package com.fenreria.sdk.core;

public class SessionLifecycleListener implements LifecycleListener {
    public final AdSession owner;

    public SessionLifecycleListener(AdSession adSession) {
        owner = adSession;
    }

    @Override
    public void onForeground() {
        // Starts an upload only for an active session, and only when none is already running.
        if (owner.active) {
            if (!owner.reporter.isUploading()) {
                owner.reporter.upload();
            }
        }
    }

    @Override
    public void onBackground() {
        owner.reporter.uploadPending();
    }
}
