package jobs.api.config;

public final class JobsApiConfig {
  /**
   * Compile-time constants for this API module's build: package identifier, build type, version
   * code and name, and a debug flag.
   */
  public static final String applicationId = "com.obdatix.component.jobs.api";

  public static final String buildType = "release";

  public static final int versionCode = 10101;

  public static final String versionName = "1.1.1";

  public static final boolean isDebug = false;

}
