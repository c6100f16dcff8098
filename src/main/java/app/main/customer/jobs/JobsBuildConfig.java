/*
 * Release build constants: debugging off, plus the application id, build type, version code and
 * version name.
 */
package app.main.customer.jobs;

public final class JobsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obdatix.customer.jobs";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10101;
  public static final String VERSION_NAME = "1.1.1";
}
