package com.dortalio.yuelan;

/**
 * App config.
 */
// Fields from build type: release
public final class AppConfig {
  /**
   * Compile-time constants, inlined into every class that reads them.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dortalio.yuelan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.4.0";
}
