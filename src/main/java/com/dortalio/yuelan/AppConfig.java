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
  /**
   * Base address of the API server that relative request paths are joined to. Not final: tests and
   * the start command point it at the server they run.
   */
  public static String BASE_URL = "http://127.0.0.1:8000";
}
