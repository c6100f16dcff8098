/*
 * Compile-time constants describing this module's build: its package identifier, build type,
 * version code and name, and a debug flag.
 */
package clockin.config;

public final class ClockInApiConfig {
  public static final String applicationId = "com.obdatix.customer.clockIn";

  public static final String buildType = "release";

  public static final int versionCode = 10101;

  public static final String versionName = "1.1.1";

  public static final boolean isDebug = false;

}
