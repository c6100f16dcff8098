/*
 * Wraps one StationEntity with two flags, lineStartRoundCorner and lineEndRoundCorner, and an int
 * indexOfLines, all set by the constructor and still public afterwards.
 */
package com.obdatix.customer.jobs.job.entity;

public class HolderStationEntity {
    public StationEntity station;
    public boolean lineStartRoundCorner;
    public boolean lineEndRoundCorner;
    public int indexOfLines;

    public HolderStationEntity(StationEntity station, boolean lineStartRoundCorner, boolean lineEndRoundCorner, int indexOfLines) {
        this.station = station;
        this.lineStartRoundCorner = lineStartRoundCorner;
        this.lineEndRoundCorner = lineEndRoundCorner;
        this.indexOfLines = indexOfLines;
    }
}
