/*
 * Immutable bundle of the tracker client's base URL, timeout, debug flag and interceptors, fixed
 * by the constructor and read only through getters.
 */
package com.quanovan.qtracker.http;

import java.util.List;

import okhttp3.Interceptor;

/**
 * The tracker's own client settings, for a host that sets it up from outside.
 */
public class DiscipleHttpConfig {

    private final String baseUrl;
    private final long timeOut;
    private final boolean debug;
    private final List<Interceptor> intercepters;

    public DiscipleHttpConfig(String baseUrl, long timeOut, boolean debug, List<Interceptor> intercepters) {
        this.baseUrl = baseUrl;
        this.timeOut = timeOut;
        this.debug = debug;
        this.intercepters = intercepters;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Returns the very list passed to the constructor, so later changes by the caller show
     * through.
     */
    public List<Interceptor> getIntercepters() {
        return intercepters;
    }
}
