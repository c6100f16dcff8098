/*
 * Serializable holder of a hot-word list and two int positions, refreshLocation and classLocation,
 * with plain accessors.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//热词列表实体
@Keep
public class HotWordEntity implements Serializable {
    public List<HottipJumpEntity> list;
    public int refreshLocation;//刷新所处位置
    /**
     * Int field, so it reads 0 when never set.
     */
    public int classLocation;

    public int getClassLocation() {
        return classLocation;
    }

    /**
     * A missing list comes back as a fresh empty list that is not stored, so items added to it are
     * lost.
     */
    public List<HottipJumpEntity> getList() {
        return list==null?new ArrayList<>():list;
    }

    public int getRefreshLocation() {
        return refreshLocation;
    }
    public void setClassLocation(int classLocation) {
        this.classLocation = classLocation;
    }

    public void setList(List<HottipJumpEntity> list) {
        this.list = list;
    }

    public void setRefreshLocation(int refreshLocation) {
        this.refreshLocation = refreshLocation;
    }
}
