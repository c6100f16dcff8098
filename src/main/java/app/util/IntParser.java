package app.util;

/**
 * Number parsing that never throws: text that is not a number gives the default.
 */
public class IntParser {

    /**
     * 0 when the text is not a whole number.
     */
    public static int parseStringToInt(String text) {
        return parseStringToInt(text, 0);
    }

    public static int parseStringToInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * 0 when the text is not a number.
     */
    public static double parseStringToDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
