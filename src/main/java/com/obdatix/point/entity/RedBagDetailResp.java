/*
 * Wraps the signList of RedBagItemBean entries; the getter returns the stored list itself.
 */
package com.obdatix.point.entity;

import java.util.List;

public class RedBagDetailResp {
    public List<RedBagItemBean> signList;

    public List<RedBagItemBean> getSignList() {
        return signList;
    }

    public void setSignList(List<RedBagItemBean> signList) {
        this.signList = signList;
    }
}
