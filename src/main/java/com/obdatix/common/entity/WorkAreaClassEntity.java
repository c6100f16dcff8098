package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * A district the job list can be filtered by; the name "不限" stands for any district.
 * isSelected is the filter's local state.
 */
public class WorkAreaClassEntity implements Serializable {
    public int areaId;
    public String areaName;
    public boolean isSelected;

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
