/*
 * Holds one page of a work listing as returned to the caller: a list of classification entries,
 * the paging counters and flags that describe where the page sits, a recommendation timestamp
 * string, and four share texts. Every field is public and also has a plain getter and setter, so
 * callers can use either. The class keeps no rules between its fields: each value is stored
 * exactly as set, and nothing derives one value from another. Instances are Serializable, so they
 * can be passed whole, for example in a Bundle or an Intent extra.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.WorkFirstClassBean;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps shrinkers such as R8 or ProGuard from removing or renaming this class and its members, so
 * code that finds fields by name still sees the declared names.
 */
@Keep
public class WorkListBean implements Serializable {
    /**
     * Has no initializer, so it is null until set, and getClassifications returns null in that
     * case, not an empty list.
     */
    public List<WorkFirstClassBean> classifications;

    /**
     * The paging fields below are stored independently: for example, hasMore, hasNextPage and
     * lastPage, or pageNum and pageNumber, are never checked against each other here.
     */
    public boolean firstPage;
    public int firstResult;
    public boolean hasMore;
    public boolean hasNextPage;
    public boolean hasPreviousPage;
    public boolean lastPage;
    public int lastPageNumber;
    public int nextPageNumber;
    public int pageNum;
    public int pageNumber;
    public int pageSize;
    public int previousPageNumber;
    /**
     * Unlike the share strings, this has no default, so it stays null until set.
     */
    public String recommendUpdateTime;
    public int thisPageFirstElementNumber;
    public int thisPageLastElementNumber;
    public int totalCount;

    /**
     * The share strings start as empty strings, not null, but their setters store whatever is
     * passed, including null.
     */
    public String partJobShareUrl = "";
    public String partJobShareLogo = "";
    public String partJobShareTitle = "";
    public String partJobShareContent = "";

    public List<WorkFirstClassBean> getClassifications() {
        return classifications;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public int getLastPageNumber() {
        return lastPageNumber;
    }

    public int getNextPageNumber() {
        return nextPageNumber;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPartJobShareContent() {
        return partJobShareContent;
    }

    public String getPartJobShareLogo() {
        return partJobShareLogo;
    }

    public String getPartJobShareTitle() {
        return partJobShareTitle;
    }

    public String getPartJobShareUrl() {
        return partJobShareUrl;
    }

    public int getPreviousPageNumber() {
        return previousPageNumber;
    }

    public String getRecommendUpdateTime() {
        return recommendUpdateTime;
    }

    public int getThisPageFirstElementNumber() {
        return thisPageFirstElementNumber;
    }

    public int getThisPageLastElementNumber() {
        return thisPageLastElementNumber;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getClassifications.
     */
    public void setClassifications(List<WorkFirstClassBean> classifications) {
        this.classifications = classifications;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setLastPageNumber(int lastPageNumber) {
        this.lastPageNumber = lastPageNumber;
    }

    public void setNextPageNumber(int nextPageNumber) {
        this.nextPageNumber = nextPageNumber;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPartJobShareContent(String partJobShareContent) {
        this.partJobShareContent = partJobShareContent;
    }

    public void setPartJobShareLogo(String partJobShareLogo) {
        this.partJobShareLogo = partJobShareLogo;
    }

    public void setPartJobShareTitle(String partJobShareTitle) {
        this.partJobShareTitle = partJobShareTitle;
    }

    public void setPartJobShareUrl(String partJobShareUrl) {
        this.partJobShareUrl = partJobShareUrl;
    }

    public void setPreviousPageNumber(int previousPageNumber) {
        this.previousPageNumber = previousPageNumber;
    }

    public void setRecommendUpdateTime(String recommendUpdateTime) {
        this.recommendUpdateTime = recommendUpdateTime;
    }

    public void setThisPageFirstElementNumber(int thisPageFirstElementNumber) {
        this.thisPageFirstElementNumber = thisPageFirstElementNumber;
    }

    public void setThisPageLastElementNumber(int thisPageLastElementNumber) {
        this.thisPageLastElementNumber = thisPageLastElementNumber;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
