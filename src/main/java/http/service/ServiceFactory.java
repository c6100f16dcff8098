/*
 * Builds Retrofit service proxies for the configuration backend by asking ApiFactory for the setup
 * registered under "HTTP_CONFIG".
 */
package http.service;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.http.ApiFactory;

import org.jetbrains.annotations.NotNull;

/**
 * des : Service工厂
 * name : ServiceFactory
 */
public final class ServiceFactory {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * Example: createConfigService(ConfigApi.class) returns a ConfigApi whose calls go through
         * that setup; a null class fails the parameter check first.
         */
        public final <T> T createConfigService(@NotNull Class<T> serviceClass) {
            Intrinsics.checkParameterIsNotNull(serviceClass, "serviceClass");
            return ApiFactory.create("HTTP_CONFIG", serviceClass);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
