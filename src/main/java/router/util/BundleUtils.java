/*
 * Reads typed values out of a Bundle by first turning whatever is stored under the key into a
 * string and then parsing it. A missing bundle, missing key, blank text or text that fails to
 * parse returns the caller's default. BundleBuilder writes the other way, storing every value as a
 * string.
 */
package router.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class BundleUtils {

    /**
     * A null bundle or a missing key gives null; any other value becomes its string form, so an
     * Integer 7 gives "7".
     */
    public static String getValueAsString(Bundle bundle, String name) {
        if (bundle != null) {
            Object value = bundle.get(name);
            return value != null ? value + "" : null;
        }
        return null;
    }


    /**
     * True for null, for an empty string and for text of only whitespace, such as " \t".
     */
    public static boolean isEmpty(String text) {
        if (text != null) {
            int len = text.length();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if (!Character.isWhitespace(text.charAt(i))) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Unlike the numeric overloads, a blank stored string is returned as is rather than replaced
     * by defValue.
     */
    public static String parse(@NonNull Bundle bundle, String name, String defValue) {
        try {
            String value = getValueAsString(bundle, name);
            return (value != null ? value : defValue);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * The overload is picked by the type of defValue; text with spaces, such as " 42 ", fails
     * Integer.parseInt and gives defValue.
     */
    public static int parse(@NonNull Bundle bundle, String name, int defValue) {
        try {

            String value = getValueAsString(bundle, name);
            if (!isEmpty(value)) {
                return Integer.parseInt(value);
            }
        } catch (Exception e) {
        }

        return defValue;
    }

    public static double parse(@NonNull Bundle bundle, String name, double defValue) {
        try {
            String value = getValueAsString(bundle, name);
            if (!isEmpty(value)) {
                return Double.parseDouble(value);
            }
        } catch (Exception e) {
        }

        return defValue;
    }

    public static float parse(@NonNull Bundle bundle, String name, float defValue) {
        try {
            String value = getValueAsString(bundle, name);

            if (!isEmpty(value)) {
                return Float.parseFloat(value);
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    public static long parse(@NonNull Bundle bundle, String name, long defValue) {
        try {
            String value = getValueAsString(bundle, name);
            if (!isEmpty(value)) {
                return Long.parseLong(value);
            }
        } catch (Exception e) {
        }

        return defValue;
    }

    /**
     * A non-blank value that is not "true" in any letter case, such as "1", yields false, not
     * defValue.
     */
    public static boolean parse(@NonNull Bundle bundle, String name, boolean defValue) {
        try {

            String value = getValueAsString(bundle, name);
            if (!isEmpty(value)) {
                return Boolean.parseBoolean(value);
            }

        } catch (Exception e) {

        }

        return defValue;
    }


    public static class BundleBuilder {
        public Bundle bundle;

        public BundleBuilder() {
            bundle = new Bundle();
        }

        /**
         * Stores every value as a string, so a null value becomes "null"; the parse methods above
         * read numbers back, e.g. 7 is stored as "7" and parse(bundle, key, 0) returns 7.
         */
        public <V> BundleBuilder setKeyValue(String key, V value) {
            bundle.putString(key, value + "");
            return this;
        }

        public Bundle build() {
            return bundle;
        }


    }
}
