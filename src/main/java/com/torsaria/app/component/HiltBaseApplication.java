/*
 * Abstract Application base for Hilt. Its ApplicationComponentManager builds the app-wide
 * AppSingletonComponentImpl from an ApplicationContextModule wrapping this application. onCreate
 * uses that component to inject the NewsApp subclass.
 */
package com.torsaria.app.component;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Application 注入基类
 */
public abstract class HiltBaseApplication extends Application
    implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        // Called by the manager when the component is first needed; it passes the enclosing
        // application into the context module.
        @Override
        public Object get() {
          return new AppSingletonComponentImpl(new ApplicationContextModule(HiltBaseApplication.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /**
   * Injection runs before super.onCreate, so a subclass onCreate that calls super first sees its
   * fields already filled. The cast throws if the runtime class is not NewsApp.
   */
  @Override
  @CallSuper
  public void onCreate() {
      ((NewsAppInjector) generatedComponent()).injectNewsApp((NewsApp) this);

      super.onCreate();
  }
}
