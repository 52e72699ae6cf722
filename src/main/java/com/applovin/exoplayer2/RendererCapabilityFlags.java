/*
 * Packs renderer capability bit fields into one int and reads them back. For example, create(0x24)
 * gives formatSupport 4 and tunnelingSupport 0x20.
 */
package com.applovin.exoplayer2;

import android.annotation.SuppressLint;

public final class RendererCapabilityFlags {
  public static int create(
          int flags) {
    return create(
            flags,
            0,
            0);
  }

  @SuppressLint("WrongConstant")
  public static int tunnelingSupport(int flags) {
    return flags & 0x20;
  }

  @SuppressLint("WrongConstant")
  public static int formatSupport(int flags) {
    return flags & 7;
  }

  @SuppressLint("WrongConstant")
  public static int create(
          int flags,
          int sfmFlags,
          int dmFlags) {
    // OR merges the bits without checking them, so parts should use disjoint bits.
    return flags | sfmFlags | dmFlags;
  }
}
