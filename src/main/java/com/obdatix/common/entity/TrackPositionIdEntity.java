package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * Where an event happened, as the tracker reports it: the first and second level position ids,
 * and optional page arguments as a JSON string.
 */
public class TrackPositionIdEntity implements Serializable {
    public long positionFir;
    public long positionSec;
    public String page_args;

    public TrackPositionIdEntity(long positionFir, long positionSec) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
    }
}
