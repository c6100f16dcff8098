package app.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.qt.recruit";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "student";
    public static final int VERSION_CODE = 10101;
    public static final String VERSION_NAME = "1.1.1";
    public static final boolean DEBUG_TOOLS_ENABLED = false;
    public static final String BUILD_HASH = "d56c7291b6";
}
