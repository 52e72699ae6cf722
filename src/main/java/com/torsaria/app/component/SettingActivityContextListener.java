/*
 * Context-available callback that performs member injection for a SettingActivityBase once. It
 * checks the owner's injected flag and sets it, then casts the owner's component to
 * SettingActivityInjector and the owner to SettingActivity. If the owner is any other class, the
 * cast throws.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SettingActivityContextListener implements OnContextAvailableListener {
  public final SettingActivityBase owner;

  public SettingActivityContextListener(SettingActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!owner.injected) {
        // The flag is set ahead of injection, so a failure during injection is not retried by
        // later callbacks.
        owner.injected = true;
        ((SettingActivityInjector) owner.generatedComponent()).injectSettingActivity((SettingActivity) owner);
    }
  }
}
