/*
 * Context-available callback that injects an OtherLoginActivityBase once. It proceeds only while
 * the owner's injected flag is false and sets the flag first. It then casts the owner's component
 * to OtherLoginActivityInjector and the owner to OtherLoginActivity; a wrong owner class makes the
 * cast throw.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class OtherLoginActivityContextListener implements OnContextAvailableListener {
  public final OtherLoginActivityBase owner;

  public OtherLoginActivityContextListener(OtherLoginActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!owner.injected) {
        // Marking the owner before injecting means a throwing injection is not attempted again on
        // a later callback.
        owner.injected = true;
        ((OtherLoginActivityInjector) owner.generatedComponent()).injectOtherLoginActivity((OtherLoginActivity) owner);
    }
  }
}
