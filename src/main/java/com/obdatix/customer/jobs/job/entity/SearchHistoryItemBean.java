/*
 * Holds one history entry as a type plus text, with value equality over both fields, so
 * collections can match entries by content.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SearchHistoryItemBean implements Serializable {
    public int type;
    public String historyName;


    /**
     * Both type and historyName must match, so type 1 with java and type 2 with java are not
     * equal. The receiver's historyName must be non-null, since equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof SearchHistoryItemBean
                && this.type == ((SearchHistoryItemBean) o).type
                && this.historyName.equals(((SearchHistoryItemBean) o).historyName);
    }

    /**
     * @return 获取historyName
     */
    public String getHistoryName() {
        return historyName;
    }

    public int getType() {
        return type;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SearchHistoryItemBean{" +
                "type=" + type +
                ", historyName='" + historyName + '\'' +
                '}';
    }
}
