package com.peldevo.scenemodule.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The common parameters travel in a page's query (?b=): their UTF-8 bytes in URL-safe Base64 on
 * one line.
 */
public class ByteEncryptUtils {

    public static String encryptByteTask(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
