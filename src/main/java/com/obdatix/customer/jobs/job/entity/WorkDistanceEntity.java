/*
 * Holds a job's distance as two strings, distanceNum and distance, plus an int type; the accessors
 * pass values through unchanged, so unset strings read as null and type reads as 0.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

public class WorkDistanceEntity implements Serializable {
    public String distanceNum;//距离数值
    public String distance;//距离
    public int type; // 距离类型

    public String getDistanceNum() {
        return distanceNum;
    }

    public void setDistanceNum(String distanceNum) {
        this.distanceNum = distanceNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
