/*
 * Holds a mutable static environment name that defaults to "PRODUCE".
 */
package app.debug;

public class EnvConfig {

    public static String currentEnv = "PRODUCE";

}
