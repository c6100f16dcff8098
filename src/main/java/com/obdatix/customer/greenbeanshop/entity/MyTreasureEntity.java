/*
 * Serializable page of treasure entries for one grab activity, with that activity's id and title.
 * getTitle returns "" for null, but getPage returns the BaseList as stored, which may be null.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TreasureInfoEntity;

import java.io.Serializable;

@Keep
public class MyTreasureEntity implements Serializable {

    public BaseList<TreasureInfoEntity> page;//分页
    public String title;//活动标题
    /**
     * Reads 0 when never set.
     */
    public long                  robActivityId;//活动ID


    public BaseList<TreasureInfoEntity> getPage() {
        return page;
    }

    public void setPage(BaseList<TreasureInfoEntity> page) {
        this.page = page;
    }

    public long getRobActivityId() {
        return robActivityId;
    }

    public void setRobActivityId(long robActivityId) {
        this.robActivityId = robActivityId;
    }

    public String getTitle() {
        return title == null ? "":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
