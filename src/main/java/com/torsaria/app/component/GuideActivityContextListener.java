/*
 * Context-available callback that injects members into a GuideActivityBase once. It checks and
 * sets the owner's injected flag, then casts the owner's component to GuideActivityInjector and
 * the owner to GuideActivity; if the owner is not a GuideActivity, that cast throws.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class GuideActivityContextListener implements OnContextAvailableListener {
  public final GuideActivityBase owner;

  public GuideActivityContextListener(GuideActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!owner.injected) {
        // The flag is set before injection runs, so if injection throws, the flag stays true and
        // later callbacks do not retry.
        owner.injected = true;
        ((GuideActivityInjector) owner.generatedComponent()).injectGuideActivity((GuideActivity) owner);
    }
  }
}
