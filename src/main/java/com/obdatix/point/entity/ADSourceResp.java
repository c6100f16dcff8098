/*
 * Wraps one int ad source value with a matching getter and setter.
 */
package com.obdatix.point.entity;

public class ADSourceResp {
    public int adSource;

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }
}
