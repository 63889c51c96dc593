package com.ads;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.jym.zzxhz.mz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "meizuNoAd";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean isDebug = false;
  public static final boolean DEBUG = false;
  public static final String FLAVOR_ad = "noAd";
  public static final String FLAVOR_channel = "meizu";
}
