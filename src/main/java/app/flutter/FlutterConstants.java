/*
 * Defines two shared string constants, a page type tag and a URL map key.
 */
package app.flutter;

public class FlutterConstants {
    public static final String FLUTTER_PAGE_TYPE = "FLUTTER_PAGE";
    public static final String URL_KEY = "flutterUrl";
}
