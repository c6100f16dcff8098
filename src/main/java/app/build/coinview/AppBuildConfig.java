package app.build.coinview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppBuildConfig {
  public static final boolean isDebug = false;
  public static final String packageName = "com.obdatix.mobile.coinview";
  public static final String buildType = "release";
  // Fields from default config.
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
