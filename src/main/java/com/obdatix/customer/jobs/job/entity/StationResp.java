/*
 * Groups stations into three ArrayLists, publicStationList, oneBranchStationList and
 * twoBranchStationList, each read through a getter. None of the fields is initialized, so a list
 * stays null until it is filled, and callers must check for null before iterating.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class StationResp implements Serializable {
    public ArrayList<StationEntity> publicStationList;
    public ArrayList<StationEntity> oneBranchStationList;
    public ArrayList<StationEntity> twoBranchStationList;

    public ArrayList<StationEntity> getPublicStationList() {
        return publicStationList;
    }

    public ArrayList<StationEntity> getOneBranchStationList() {
        return oneBranchStationList;
    }

    public ArrayList<StationEntity> getTwoBranchStationList() {
        return twoBranchStationList;
    }
}
