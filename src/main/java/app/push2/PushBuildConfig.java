package app.push2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class PushBuildConfig {
  public static final boolean isDebug = false;
  public static final String packageName = "com.obdatix.mobile.qtspush";
  public static final String buildType = "release";
  public static final String flavor = "";
  // Fields from default config.
  public static final int versionCode = 51;
  public static final String versionName = "1.5.14-SNAPSHOT";
}
