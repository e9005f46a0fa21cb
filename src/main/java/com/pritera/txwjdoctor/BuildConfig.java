package com.pritera.txwjdoctor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
