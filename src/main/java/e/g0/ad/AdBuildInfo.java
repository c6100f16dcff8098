package e.g0.ad;

/**
 * All fields are compile-time constants and get inlined into callers at build time.
 */
public final class AdBuildInfo {
   /**
    * Set to the version of the library
    */
  public static final String VERSION_NAME = "1.1.1";
  /**
   * Set to the version code of the library
   */
  public static final int VERSION_CODE = 10101;
  /**
   * Set to the environment of the library
   */
  public static final String ENVIRONMENT = "PRODUCE";
  /**
   * Set to the build type of the library
   */
  public static final String BUILD_TYPE = "release";
  /**
   * Set to the "debug" flag for the build type of the library
   */
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.obdatix.ad";
}
