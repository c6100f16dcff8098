/*
 * A Serializable area record that links an area id, name and code to a town id.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AreaVO implements Serializable {
    public int townId;

    public String areaId;

    public String areaName;

    public String code;
}
