/*
 * Groups hashing helpers. Its nested MD5 class turns a string into the lower-case hex MD5 of its
 * UTF-8 bytes.
 */
package com.quanovan.qtracker.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionUtils {

    public static final class MD5 {

        /**
         * Lower-case hex MD5 of the UTF-8 bytes.
         */
        public static String getMD5FromString(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Masking with 0xff lifts a signed byte into 0–255, so %02x writes two digits
                    // each and 16 bytes give 32 characters.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
