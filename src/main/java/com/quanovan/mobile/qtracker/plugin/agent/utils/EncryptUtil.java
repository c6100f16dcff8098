/*
 * Hashes text with a named MessageDigest algorithm and returns the digest as lower-case hex.
 */
package com.quanovan.mobile.qtracker.plugin.agent.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /**
     * Lower-case hex digest of the UTF-8 bytes, with the named algorithm ("SHA-256", "MD5").
     */
    public static String Encrypt(String text, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask maps a signed byte into 0–255, so each byte gives two digits, e.g.
                // -1 gives ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
