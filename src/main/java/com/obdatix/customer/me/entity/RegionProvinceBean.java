/*
 * The root of the region tree: a province with its towns, each of which holds its own areas.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RegionProvinceBean {

    public int provinceId;

    public String provinceName;

    public List<RegionTownsBean> towns;
}
