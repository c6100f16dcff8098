package com.peldevo.scenemodule.util;

import java.util.Random;

public class StringUtilMy {

    /**
     * Null, "", blank text and the text "null" are not available.
     */
    public static boolean stringAvalable(String str) {
        return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
    }

    /**
     * A random int from min (included) to max (excluded).
     */
    public static int random_my(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }
}
