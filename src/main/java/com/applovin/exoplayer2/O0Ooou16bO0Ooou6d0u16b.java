package com.applovin.exoplayer2;

import android.annotation.SuppressLint;

public final class O0Ooou16bO0Ooou6d0u16b {
  /**
   * Passing zero for both extra masks returns flags unchanged.
   */
  public static int oOoooĚoOoooюĚ(
          int flags) {
    return oOooOęoOooOၑę(
            flags,
            0,
            0);
  }

  @SuppressLint("WrongConstant")
  public static int oOOooşoOOooವş(int flags) {
    return flags & 0x20;
  }

  @SuppressLint("WrongConstant")
  public static int oOoOŞoOoO๓Ş(int flags) {
    // Keeps only the low three bits, so the result is always 0 to 7.
    return flags & 7;
  }

  @SuppressLint("WrongConstant")
  public static int oOooOęoOooOၑę(
          int flags,
          int sfmFlags,
          int dmFlags) {
    return flags | sfmFlags | dmFlags;
  }
}
