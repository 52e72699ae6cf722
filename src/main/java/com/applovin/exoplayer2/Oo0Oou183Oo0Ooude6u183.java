/*
 * Forwards a listener callback to a static method of r, passing the stored target cast to al or an
 * and the listener cast to an.b.
 */
package com.applovin.exoplayer2;

import com.applovin.exoplayer2.l.m;

public final class Oo0Oou183Oo0Ooude6u183 implements com.applovin.exoplayer2.l.p.a, com.applovin.exoplayer2.l.p.b {
  public final Object Ooo0OƗOoo0OઘƗ;

  public Oo0Oou183Oo0Ooude6u183(Object target) {
    this.Ooo0OƗOoo0OઘƗ = target;
  }

  @Override
  public void invoke(Object eventListener) {
    r.O0oOOŲO0oOOࢲŲ((al) Ooo0OƗOoo0OઘƗ, (an.b) eventListener);
  }

  @Override
  public void invoke(Object eventListener, m flags) {
    r.O0o0oůO0o0oͻů((an) Ooo0OƗOoo0OઘƗ, (an.b) eventListener, flags);
  }
}
