/*
 * The leaf level of the region tree: one area's numeric id and its name.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

@Keep
public class RegionAreasBean {

    public int areaId;

    public String areaName;
}
