/*
 * Context-available callback that injects a HomeActivityBase once. It skips injection if the
 * owner's injected flag is already set. Otherwise it sets the flag and injects through the owner's
 * component cast to HomeActivityInjector. If the owner is not a HomeActivity, the cast fails.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class HomeActivityContextListener implements OnContextAvailableListener {
  public final HomeActivityBase owner;

  public HomeActivityContextListener(HomeActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!owner.injected) {
        // Setting the flag first means a failed injection is never retried by a later callback.
        owner.injected = true;
        ((HomeActivityInjector) owner.generatedComponent()).injectHomeActivity((HomeActivity) owner);
    }
  }
}
