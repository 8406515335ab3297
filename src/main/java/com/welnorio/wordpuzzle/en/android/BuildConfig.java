package com.welnorio.wordpuzzle.en.android;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
