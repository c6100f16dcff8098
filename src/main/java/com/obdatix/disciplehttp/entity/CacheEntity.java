package com.obdatix.disciplehttp.entity;

/**
 * A response read back from the cache; nil when nothing was cached under the key.
 */
public class CacheEntity<R> {

    private final R response;

    public CacheEntity(R response) {
        this.response = response;
    }

    public boolean isNil() {
        return response == null;
    }

    public R getResponse() {
        return response;
    }
}
