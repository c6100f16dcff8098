/*
 * Build-time constants for the router library, all fixed at compile time; DEBUG is false and no
 * product flavor is set.
 */
package router;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class RouterBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obdatix.lib.qtsrouterapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "4.12.0";
}
