/*
 * Holds fixed build constants for the homepage module: application id, release build type, debug
 * turned off, and version code and name.
 */
package app.homepage.config;

public final class HomeBuildConfig {
    public static final String applicationId = "com.obdatix.customer.homepage";
    public static final String buildType = "release";
    public static final boolean debug = false;
    public static final int versionCode = 10101;
    public static final String versionName = "1.1.1";
}
