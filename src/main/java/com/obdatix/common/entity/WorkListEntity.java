/*
 * Carries one page of job listings, with the paging values and the share text for the list. Every
 * value is stored as received; nothing here derives one field from another.
 */
package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 兼职 列表实体类
 */
public class WorkListEntity implements Serializable {

    /**
     * 兼职列表
     */
    public List<WorkEntity> results;

    /**
     * The paging values are stored as given; isEnd is not computed from pageNum, pageSize or
     * totalCount.
     */
    public int pageNum;

    public int pageSize;

    /**
     * Accessed through isEnd() and setEnd().
     */
    public boolean isEnd;

    public int totalCount;


    /**
     * 兼职小程序码分享
     */
    public String miniAppShare = "";
    /**
     * 兼职列表分享链接
     */
    public String partJobShareUrl = "";
    /**
     * 兼职列表分享图片
     */
    public String partJobShareLogo = "";
    /**
     * 兼职列表分享标题
     */
    public String partJobShareTitle = "";
    /**
     * 兼职列表分享文字内容
     */
    public String partJobShareContent = "";

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Null until assigned, because results has no initialiser, unlike the share strings, which
     * start empty.
     */
    public List<WorkEntity> getResults() {
        return results;
    }

    public void setResults(List<WorkEntity> results) {
        this.results = results;
    }

    public String getMiniAppShare() {
        return miniAppShare;
    }

    public void setMiniAppShare(String miniAppShare) {
        this.miniAppShare = miniAppShare;
    }

    public String getPartJobShareUrl() {
        return partJobShareUrl;
    }

    public void setPartJobShareUrl(String partJobShareUrl) {
        this.partJobShareUrl = partJobShareUrl;
    }

    public String getPartJobShareLogo() {
        return partJobShareLogo;
    }

    public void setPartJobShareLogo(String partJobShareLogo) {
        this.partJobShareLogo = partJobShareLogo;
    }

    public String getPartJobShareTitle() {
        return partJobShareTitle;
    }

    public void setPartJobShareTitle(String partJobShareTitle) {
        this.partJobShareTitle = partJobShareTitle;
    }

    public String getPartJobShareContent() {
        return partJobShareContent;
    }

    public void setPartJobShareContent(String partJobShareContent) {
        this.partJobShareContent = partJobShareContent;
    }
}
