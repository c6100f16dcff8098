/*
 * Holds the name and base URL of the configuration HTTP setup. ServiceFactory passes the literal
 * "HTTP_CONFIG" to ApiFactory, so CONFIG_NAME and that literal must stay equal.
 */
package http.config;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * des :Http的配置 名字+base_url
 * name HttpConfig
 */
public final class HttpConfig {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NotNull
    public static final String CONFIG_NAME = "HTTP_CONFIG";
    @NotNull
    public static final String BASE_URL = "https://acm.example";
}
