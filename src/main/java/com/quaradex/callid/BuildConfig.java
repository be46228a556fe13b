package com.quaradex.callid;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
