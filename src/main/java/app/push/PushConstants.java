/*
 * Holds the string values "1" and "2" used by push code.
 */
package app.push;

public class PushConstants {
    public final static String VALUE_ONE = "1";
    public final static String VALUE_TWO = "2";
}
