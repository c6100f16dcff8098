/*
 * Holds two hot-word lists, one per category given on the fields; the getters return the stored
 * lists as they are, so either list can be null until it is set.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SearchHotListBean {
    /**
     * 暑期实习热词
     */
    public List<SearchHotWordBean> practiceSearchs;
    /**
     * 全职兼职校园热词
     */
    public List<SearchHotWordBean> partJobSearchs;

    public List<SearchHotWordBean> getPartJobSearchs() {
        return partJobSearchs;
    }

    public List<SearchHotWordBean> getPracticeSearchs() {
        return practiceSearchs;
    }

    public void setPartJobSearchs(List<SearchHotWordBean> partJobSearchs) {
        this.partJobSearchs = partJobSearchs;
    }

    public void setPracticeSearchs(List<SearchHotWordBean> practiceSearchs) {
        this.practiceSearchs = practiceSearchs;
    }
}
