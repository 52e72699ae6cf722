/*
 * Listener that injects the owning activity's members through its generated component once the
 * activity's context becomes available. The owner's injected flag guards it so injection happens
 * only once.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextAvailableInjector implements OnContextAvailableListener {

    public final ContextAwareActivityBase owner;

    public ContextAvailableInjector(ContextAwareActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Inject the video detail activity only once
        if (!owner.injected) {
            // The flag is set before injecting, so a repeated context callback skips the call. The
            // owner must be a VideoDetailActivity, or the cast below throws.
            owner.injected = true;
            ((VideoDetailActivityInjector) owner.generatedComponent()).injectVideoDetailActivity(
                    ((VideoDetailActivity) owner));
        }
    }
}
