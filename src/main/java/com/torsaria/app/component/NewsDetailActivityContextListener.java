/*
 * Context-available callback that performs member injection for a NewsDetailActivityBase once. It
 * tests and sets the owner's injected flag, then casts the owner's component to
 * NewsDetailActivityInjector. It casts the owner to NewsDetailActivity, which throws if the owner
 * is of another class.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class NewsDetailActivityContextListener implements OnContextAvailableListener {
  public final NewsDetailActivityBase owner;

  public NewsDetailActivityContextListener(NewsDetailActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!owner.injected) {
        // Because the flag is set before the call, an injection that throws leaves the activity
        // marked as injected, and it is not retried.
        owner.injected = true;
        ((NewsDetailActivityInjector) owner.generatedComponent()).injectNewsDetailActivity((NewsDetailActivity) owner);
    }
  }
}
