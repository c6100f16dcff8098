/*
 * Wraps the list of red bag items; the getter and setter pass the list reference through without
 * copying it.
 */
package com.obdatix.customer.me.entity;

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
