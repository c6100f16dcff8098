/*
 * An LruCache from String keys to String values whose capacity counts the UTF-8 bytes of the
 * values instead of the number of entries, because sizeOf reports each value's byte length.
 */
package app.cache2;

import android.util.LruCache;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

/**
 * name ByteSizeLruCache (字节容量设置类)
 */
public final class ByteSizeLruCache extends LruCache<String, String> {

    /**
     * capacity is a byte budget for all values together; keys add nothing to it.
     */
    public ByteSizeLruCache(int capacity) {
        super(capacity);
    }

    @Override
    public int sizeOf(@NotNull String key, @NotNull String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = value.getBytes(charset);
        Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
        // Example: "abc" costs 3, and a single CJK character also costs 3 in UTF-8.
        return bytes.length;
    }
    
}
