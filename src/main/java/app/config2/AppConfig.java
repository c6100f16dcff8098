/*
 * Fixed build constants: debug flag, build type, version code and name, and package identifier.
 */
package app.config2;

public final class AppConfig {
	public static final boolean isDebug = false;
	public static final String buildType = "release";
	public static final int versionCode = 10101;
	public static final String versionName = "1.1.1";
	public static final String packageName = "com.obdatix.customer.greenbeanshop";
}
