package com.obdatix.disciplehttp;

import app.http.ApiFactory;

/**
 * Services of the app's main client.
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        return ApiFactory.create(service);
    }
}
