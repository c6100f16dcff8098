/*
 * Pairs the stations of a line's two branches as a top list and a bottom list; the constructor
 * stores the lists it is given without copying them.
 */
package com.obdatix.customer.jobs.job.entity;

import java.util.List;

public class HolderDoubleStationEntity {
    public List<StationEntity> topBranchStationList;
    public List<StationEntity> bottomBranchStationList;

    public HolderDoubleStationEntity(List<StationEntity> topBranchStationList, List<StationEntity> bottomBranchStationList) {
        this.topBranchStationList = topBranchStationList;
        this.bottomBranchStationList = bottomBranchStationList;
    }
}
