/*
 * Serializable description of a punch card entry: display titles and banner, several page and
 * share links, an expiry time kept as a raw string, and int id, paid type, priority, punch count
 * and status codes. It is a plain bean, so each getter returns its field unchanged and each setter
 * stores its argument without checks.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;

/**
 * Description: 打卡实体类
 */

public class CardPunchBean implements Serializable {

    public String bannerUrl ;

    public String defaultEmotion ;

    /**
     * Kept as text; nothing in this class parses it, so its format is whatever the producer sends.
     */
    public String expiredTime ;

    /**
     * The int fields default to 0 when never set, so a 0 id, priority or punchNum cannot be told
     * apart from a missing value here.
     */
    public int id ;

    public String innerUrl ;

    public String keep ;

    public String mainTitle ;

    /**
     * pageUrl and pageZfbUrl are independent strings; neither getter falls back to the other when
     * one is null.
     */
    public String pageUrl ;

    public String pageZfbUrl ;

    public int paidType ;

    public int priority ;

    public int punchNum ;

    public String punchShareTitle ;

    public String shareTitle ;

    /**
     * shareTitle and punchShareTitle are separate values with no fallback between them.
     */
    public String shareUrl ;

    public int status ;

    public String subTitle ;

    /**
     * Unlike the entities that map null to an empty string, these getters can return null, so
     * callers must check before use.
     */
    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDefaultEmotion() {
        return defaultEmotion;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public int getId() {
        return id;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public String getKeep() {
        return keep;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageZfbUrl() {
        return pageZfbUrl;
    }

    public int getPaidType() {
        return paidType;
    }

    public int getPriority() {
        return priority;
    }

    public int getPunchNum() {
        return punchNum;
    }

    public String getPunchShareTitle() {
        return punchShareTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setDefaultEmotion(String defaultEmotion) {
        this.defaultEmotion = defaultEmotion;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPageZfbUrl(String pageZfbUrl) {
        this.pageZfbUrl = pageZfbUrl;
    }

    public void setPaidType(int paidType) {
        this.paidType = paidType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPunchNum(int punchNum) {
        this.punchNum = punchNum;
    }

    public void setPunchShareTitle(String punchShareTitle) {
        this.punchShareTitle = punchShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
