/*
 * The middle level of the region tree: a town's id and name, with its areas.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RegionTownsBean {

    public int townId;

    public String townName;

    public List<RegionAreasBean> areas;
}
