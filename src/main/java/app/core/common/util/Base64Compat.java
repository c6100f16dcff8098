package app.core.common.util;

import android.util.Base64;

/**
 * java.util.Base64's encoder for systems below Android O, over android.util.Base64.
 */
public class Base64Compat {

    private static final Encoder ENCODER = new Encoder();

    public static Encoder getEncoder() {
        return ENCODER;
    }

    /**
     * Standard Base64 with padding and no line breaks, as java.util.Base64.getEncoder().
     */
    public static class Encoder {
        public byte[] encode(byte[] src) {
            return Base64.encode(src, Base64.NO_WRAP);
        }
    }
}
