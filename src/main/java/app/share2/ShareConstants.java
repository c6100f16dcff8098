/*
 * Fixed build settings for the share module; ShareHelper compares ENVIRONMENT with "PRODUCE" to
 * decide whether mini-program sharing uses test mode.
 */
package app.share2;

/**
 * name ShareConstants
 */
public final class ShareConstants {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obdatix.share";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 10101;
    public static final String VERSION_NAME = "1.1.1";
    public static final String ENVIRONMENT = "PRODUCE";
}
