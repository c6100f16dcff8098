/*
 * Pairs a keyName with the SearchHistoryItemBean entries kept under it; getHistoryName returns the
 * stored list itself, so changes made through it show up in this bean, and it is null until set.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SearchHistoryBean implements Serializable {
    public List<SearchHistoryItemBean> historyName;
    public String keyName;

    /**
     * @return historyName
     */
    public List<SearchHistoryItemBean> getHistoryName() {
        return historyName;
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * 设置historyName
     */
    public void setHistoryName(List<SearchHistoryItemBean> historyName) {
        this.historyName = historyName;
    }


    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
