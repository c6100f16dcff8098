/*
 * Fixed build settings for the city selection module; none of these values change at run time.
 */
package city.api;

public final class CitySelectConstants {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obdatix.selectcity";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
