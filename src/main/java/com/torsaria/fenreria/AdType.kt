package com.torsaria.fenreria

/**
 * NativeAdLoader uses only FENRERIA_NATIVE and MAX_MREC from this list.
 */
enum class AdType {
  FENRERIA_REWARD,
  FENRERIA_NATIVE,
  MAX_MREC,
  MAX_BANNER,
  MAX_REWARD,
  MAX_INTERSTITIAL,
  FENRERIA_SPLASH,

}
