/*
 * Hands out MediaType2 objects, the content a Sharer takes. Both the static method and the
 * companion build a new instance on each call, so callers never share one object.
 */
package app.share2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import app.share2.media.MediaType2;

/**
 * des：分享内容封装
 * name：ShareFactory
 */
public final class ShareFactory {
    public static final Companion companion = new Companion(null);

    /**
     * Kotlin callers ask the class itself, as they would a companion object.
     */
    @NotNull
    public static MediaType2 newShareType() {
        return companion.newShareType();
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final MediaType2 newShareType() {
            return new MediaType2();
        }

        /**
         * The marker is ignored; it only gives the static field its own constructor to call.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
