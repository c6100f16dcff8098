package com.obdatix.point.entity;

/**
 * The feature area's row: the app tag of the red-bag jobs its first entry opens (0: all jobs).
 */
public class FeatureAreaBean {
    public int appTagId;
}
