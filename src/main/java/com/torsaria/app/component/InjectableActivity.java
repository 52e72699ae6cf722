/*
 * Base activity that builds its Hilt ActivityComponentManager on first demand and sends view-model
 * creation through Hilt's default factories. The constructor registers a context-available
 * listener before any context exists. generatedComponent creates the manager once under a lock and
 * delegates every later call to it.
 */
package com.torsaria.app.component;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that lazily creates its Hilt component manager.
 */
public abstract class InjectableActivity extends BaseComposeActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile, so the unlocked null check in generatedComponent sees a manager that another
     * thread has fully published.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Public flag that context-available listeners read and set so injection is not repeated.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt view models get Hilt's factory, while other view
        // models fall back to the default.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking so the component manager is created once
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        // Each call after the first skips the lock and reuses the same manager.
        return componentManager.generatedComponent();
    }

}
