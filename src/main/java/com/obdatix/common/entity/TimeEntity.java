package com.obdatix.common.entity;

/**
 * A duration split into two-digit hour, minute and second text.
 */
public class TimeEntity {
    public String hour;
    public String min;
    public String sec;

    public TimeEntity(String hour, String min, String sec) {
        this.hour = hour;
        this.min = min;
        this.sec = sec;
    }
}
