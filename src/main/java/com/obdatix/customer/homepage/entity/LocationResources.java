/*
 * Pairs a location index with the list of jump targets for that position, through plain accessors;
 * the list is returned as stored, so callers share it with this object.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.util.ArrayList;

public class LocationResources {

    //具体位置
    public int location;

    //该位置点跳转细节列表
    public ArrayList<JumpEntity> listData;

    public ArrayList<JumpEntity> getListData() {
        return listData;
    }

    public int getLocation() {
        return location;
    }

    public void setListData(ArrayList<JumpEntity> listData) {
        this.listData = listData;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
