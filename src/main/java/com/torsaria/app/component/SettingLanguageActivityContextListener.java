/*
 * Context-available callback that injects a SettingLanguageActivityBase once. It returns
 * immediately if the owner's injected flag is set; otherwise it sets the flag and injects through
 * the owner's component cast to SettingLanguageActivityInjector. The owner must really be a
 * SettingLanguageActivity, or the cast throws.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SettingLanguageActivityContextListener implements OnContextAvailableListener {
  public final SettingLanguageActivityBase owner;

  public SettingLanguageActivityContextListener(SettingLanguageActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!owner.injected) {
        // The flag is set before injecting, so an exception thrown by injection does not lead to a
        // second attempt on a later callback.
        owner.injected = true;
        ((SettingLanguageActivityInjector) owner.generatedComponent()).injectSettingLanguageActivity((SettingLanguageActivity) owner);
    }
  }
}
