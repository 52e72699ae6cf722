/*
 * Context-available callback for an InjectableActivity that runs injection once, guarded by the
 * owner's injected flag. It casts the owner's component to VlogActivityInjector and the owner to
 * VlogActivity; if the owner is not a VlogActivity, this throws.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class InjectableActivityContextListener implements OnContextAvailableListener {
  public final InjectableActivity owner;

  public InjectableActivityContextListener(InjectableActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!owner.injected) {
        // The flag is raised before the inject call, so an exception during injection does not
        // cause a retry on a later callback.
        owner.injected = true;
        ((VlogActivityInjector) owner.generatedComponent()).injectVlogActivity((VlogActivity) owner);
    }
  }
}
