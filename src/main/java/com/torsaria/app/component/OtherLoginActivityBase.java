/*
 * Abstract Compose activity base for OtherLoginActivity injection. The constructor adds an
 * OtherLoginActivityContextListener, which injects through generatedComponent when the context
 * becomes available, unless the injected flag is already set. The manager behind that component is
 * created lazily under componentLock, and view-model creation uses Hilt's factory.
 */
package com.torsaria.app.component;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Activity 注入基类
 */
public abstract class OtherLoginActivityBase extends BaseComposeActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

    /**
     * OtherLoginActivityContextListener flips this flag before injecting, so a second context
     * callback leaves the activity as it is.
     */
    public boolean injected = false;

  public OtherLoginActivityBase() {
        super();

        addOnContextAvailableListener(new OtherLoginActivityContextListener(this));
  }

    @Override
    public final Object generatedComponent() {
        // The outer check lets later calls return without locking. The inner check under
        // componentLock keeps concurrent first calls from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                  componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

  /**
   * Hilt's activity factory serves Hilt view models from the component and hands everything else
   * to the superclass factory passed in here.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
