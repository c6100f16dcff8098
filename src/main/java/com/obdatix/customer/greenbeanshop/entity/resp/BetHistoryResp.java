/*
 * Wraps one paged list of items of type T, together with the title and activity id it belongs to,
 * through plain getters and setters.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

import com.obdatix.common.entity.BaseList;

@Keep
public class BetHistoryResp<T> {

    /**
     * 任务title
     */
    public String title;
    /**
     * 抢购活动id
     */
    public int robActivityId;

    /**
     * Type erasure keeps T off the runtime object, so whatever fills this field must be told the
     * element type.
     */
    public BaseList<T> page;

    public BaseList<T> getPage() {
        return page;
    }

    public int getRobActivityId() {
        return robActivityId;
    }

    public String getTitle() {
        return title;
    }

    public void setPage(BaseList<T> page) {
        this.page = page;
    }

    public void setRobActivityId(int robActivityId) {
        this.robActivityId = robActivityId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
