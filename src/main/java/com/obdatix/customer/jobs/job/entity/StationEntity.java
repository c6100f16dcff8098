/*
 * A station as two strings, stationId and station, held by StationResp and the holder classes.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class StationEntity implements Serializable {
    public String stationId;
    public String station;
}
