/*
 * Holds compile-time build constants, which Java inlines into any class that reads them.
 */
package app.task.config;

public final class AppConfig {
    public static final boolean isDebug = false;
    public static final String packageName = "com.obdatix.customer.task";
    public static final String buildType = "release";
    public static final int versionCode = 10101;
    public static final String versionName = "1.1.1";
}
