package flutterbugly.config;

/**
 * Fixed values for a release build; DEBUG is false here, so branches guarded by it never run.
 */
public final class BuglyBuildConfig {
    /**
     * true for build type 'debug'
     */
    public static final boolean DEBUG = false;
    /**
     * Current build type name.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * Current product flavor name.
     */
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String PACKAGE_NAME = "com.crazecoder.flutterbugly";
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.crazecoder.flutterbugly";
}
