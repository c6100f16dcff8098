/*
 * Holds a package name string and a key-name constant.
 */
package app.router.config;

public class RouterMapConfig {
    public static final String routerMapPackage = "com.obdatix.lib.router.map";
    public static final String moduleNameKey = "moduleName";
}
