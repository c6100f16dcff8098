/*
 * Build constants: the debug flag is off, the build type is release, and the class holds the
 * application package name plus the version code and name.
 */
package app.bririvio.config;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.customer.greenbeanmall";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10101;
  public static final String VERSION_NAME = "1.1.1";
}
