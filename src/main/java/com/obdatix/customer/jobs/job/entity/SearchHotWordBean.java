/*
 * Holds one hot word and its numeric id; each accessor only reads or writes its field, and an id
 * that was never set reads as 0.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

@Keep
public class SearchHotWordBean {
    /**
     * 热词名
     */
    public String keywords;
    public int searchKeywordsId;

    /**
     * @return 获取热词名
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * @return 获取searchKeywordsId
     */
    public int getSearchKeywordsId() {
        return searchKeywordsId;
    }

    /**
     * 设置热词名
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * 设置id
     */
    public void setSearchKeywordsId(int searchKeywordsId) {
        this.searchKeywordsId = searchKeywordsId;
    }
}
