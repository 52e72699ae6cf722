/*
 * Context-available callback that injects a SplashActivityBase once. It acts only while the
 * owner's injected flag is false, sets the flag, then casts the owner's component to
 * SplashActivityInjector and the owner to SplashActivity. An owner of another class makes the cast
 * throw.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SplashActivityContextListener implements OnContextAvailableListener {
  public final SplashActivityBase owner;

  public SplashActivityContextListener(SplashActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!owner.injected) {
        // Setting the flag first means an injection that throws is not retried by a later context
        // callback.
        owner.injected = true;
        ((SplashActivityInjector) owner.generatedComponent()).injectSplashActivity((SplashActivity) owner);
    }
  }
}
