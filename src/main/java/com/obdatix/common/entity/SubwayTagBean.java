package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * A job's nearest subway exit, read from a label's tagParams: the lines, the station and the
 * distance in metres.
 */
public class SubwayTagBean implements Serializable {
    public String lines;
    public String station_name;
    public String distance;

    public String getLines() {
        return lines;
    }

    public String getStation_name() {
        return station_name;
    }

    public String getDistance() {
        return distance;
    }
}
