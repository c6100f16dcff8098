/*
 * Holds fixed build constants as compile-time values: application id, build type, an empty flavor,
 * version code and name, and a false debug flag.
 */
package app.eventbus;

public final class AppBuildConfig {
    public static final String applicationId = "com.quanovan.qeventbus";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 2;
    public static final String versionName = "0.8.1";
    public static final boolean debug = false;
}
