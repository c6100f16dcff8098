/*
 * Fixed build values: application id, build type, a disabled debug flag, and the version code and
 * name.
 */
package app.point;

public final class AppConstants {
  public static final String APPLICATION_ID = "com.obdatix.point";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 10101;
  public static final String VERSION_NAME = "1.1.1";
}
