package com.torsaria.app;

/** The build's constants, written by hand since the Maven build has no Android build-config step. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
