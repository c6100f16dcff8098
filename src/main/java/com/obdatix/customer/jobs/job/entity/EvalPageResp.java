/*
 * Bundles what is loaded for comments on a check-in detail page: a rating summary in AvgBean, one
 * page of EvalBean results with its paging state in PageInfoBean, an overall total and a list of
 * EvalTagBean classifications. The comments to render sit in pageInfo.results, one level below the
 * top-level object. All members are public fields with matching accessors.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 供打卡详情获取评论用
 */
@Keep
public class EvalPageResp {

    public AvgBean avg;
    public PageInfoBean pageInfo;
    /**
     * Stored separately from pageInfo.totalCount; nothing in this class keeps the two equal.
     */
    public int total;
    public List<EvalTagBean> classificationList;


    public AvgBean getAvg() {
        return avg;
    }

    public List<EvalTagBean> getClassificationList() {
        return classificationList;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public int getTotal() {
        return total;
    }

    public void setAvg(AvgBean avg) {
        this.avg = avg;
    }

    public void setClassificationList(List<EvalTagBean> classificationList) {
        this.classificationList = classificationList;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Keep
    public static class AvgBean {

        public int key;
        public String content;
        public int count;
        /**
         * Stored as a float, so a value such as 4.5 keeps its fraction, while count stays an
         * integer.
         */
        public float avg;

        public float getAvg() {
            return avg;
        }

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }

        public int getKey() {
            return key;
        }

        public void setAvg(float avg) {
            this.avg = avg;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setKey(int key) {
            this.key = key;
        }
    }

    @Keep
    public static class PageInfoBean {

        public int totalCount;
        public int pageSize;
        public int pageNum;
        /**
         * The accessors are isEnd() and setEnd(boolean), so bean-style tools see a property named
         * end while the field is named isEnd; setEnd(true) writes this field directly.
         */
        public boolean isEnd;
        public List<EvalBean> results;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<EvalBean> getResults() {
            return results;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setResults(List<EvalBean> results) {
            this.results = results;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }
}
