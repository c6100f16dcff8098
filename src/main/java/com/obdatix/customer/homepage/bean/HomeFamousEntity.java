/*
 * Describes one company area with a tip, an icon marker, a post count, images and a list of
 * HomeJobListEntity jobs. The string and list getters replace a null field with an empty string or
 * a new empty list, so display code can bind or iterate without null checks. The int getters
 * return Java's default 0 when no value was set.
 */
package com.obdatix.customer.homepage.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 热门企业的信息
 */
public class HomeFamousEntity implements Serializable {

    public String tip;// 提示文字
    /**
     * Set to 0 explicitly, which matches the int default, so an absent value and an explicit zero
     * look the same to callers.
     */
    public int tipIdentification = 0; //提示文字的前面的icon标识
    public int companyAreaId;
    public int surroundingPosts;
    public String placeName;
    public List<String> loginImages;
    public List<HomeJobListEntity> jobHomeList;//推荐的兼职信息 ；

    public int getCompanyAreaId() {
        return companyAreaId;
    }

    public List<HomeJobListEntity> getJobHomeList() {
        // A null list yields a fresh ArrayList on each call, so items added to that result are not
        // stored back into jobHomeList; use setJobHomeList to keep them.
        if (jobHomeList == null) {
            return new ArrayList<>();
        }
        return jobHomeList;
    }

    public List<String> getLoginImages() {
        if (loginImages == null) {
            return new ArrayList<>();
        }
        return loginImages;
    }

    public String getPlaceName() {
        // Only null is replaced; an empty but non-null name is returned as is.
        if (placeName == null) {
            return "";
        }
        return placeName;
    }

    public int getSurroundingPosts() {
        return surroundingPosts;
    }

    public String getTip() {
        if (tip == null) {
            return "";
        }
        return tip;
    }

    public int getTipIdentification() {
        return tipIdentification;
    }

    public void setCompanyAreaId(int companyAreaId) {
        this.companyAreaId = companyAreaId;
    }

    public void setJobHomeList(List<HomeJobListEntity> jobHomeList) {
        this.jobHomeList = jobHomeList;
    }

    public void setLoginImages(List<String> loginImages) {
        this.loginImages = loginImages;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setSurroundingPosts(int surroundingPosts) {
        this.surroundingPosts = surroundingPosts;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipIdentification(int tipIdentification) {
        this.tipIdentification = tipIdentification;
    }
}
