package common.config;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.obdatix.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "PRODUCE";
    public static final int VERSION_CODE = 10101;
    public static final String VERSION_NAME = "1.1.1";
    public static final int BUILD_NUMBER = 10101;
    public static final boolean isDebug = false;
    public static final boolean isTestEnv = false;
}
