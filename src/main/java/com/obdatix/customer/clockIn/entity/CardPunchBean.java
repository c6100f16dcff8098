/*
 * Serializable data holder for one punch card: titles, banner and page links, share titles and
 * links for normal and reissue sharing, a paid type, counts, a priority, a status, an expiry time
 * kept as a string, and a keep value. Every field is public and has a matching getter and setter
 * that only read or write it, with no checks and no defaults. Reference fields therefore start
 * null and ints start at 0.
 */
package com.obdatix.customer.clockIn.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing members breaks reading copies serialized before the change.
 */
public class CardPunchBean implements Serializable {

    public int id;
    public String mainTitle;
    public String subTitle;
    public String bannerUrl;
    public String innerUrl;
    /**
     * A bare int code with no constants here; it reads 0 when never set, as do status and
     * priority.
     */
    public int paidType;
    public String wechatMiniAppUrl;
    public String defaultEmotion;
    /**
     * Holds the same name as the int punchNum in ClockInCardsEntity, but nothing here keeps the
     * two in step.
     */
    public int punchNum;
    public int priority;
    public String shareTitle;
    public String shareUrl;
    public String punchShareTitle;
    public String reissueShareTitle;
    public String reissueShareUrl;
    public String reissueShareImage;
    public int status;
    /**
     * Stored as given; no date parsing or format check happens in this class.
     */
    public String expiredTime;
    public String pageUrl;
    public String pageZfbUrl;
    /**
     * A String here, unlike the int keep fields in ClockInCardsEntity and ClockInEntity.
     */
    public String keep;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public int getPaidType() {
        return paidType;
    }

    public void setPaidType(int paidType) {
        this.paidType = paidType;
    }

    public String getWechatMiniAppUrl() {
        return wechatMiniAppUrl;
    }

    public void setWechatMiniAppUrl(String wechatMiniAppUrl) {
        this.wechatMiniAppUrl = wechatMiniAppUrl;
    }

    public String getDefaultEmotion() {
        return defaultEmotion;
    }

    public void setDefaultEmotion(String defaultEmotion) {
        this.defaultEmotion = defaultEmotion;
    }

    public int getPunchNum() {
        return punchNum;
    }

    public void setPunchNum(int punchNum) {
        this.punchNum = punchNum;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPunchShareTitle() {
        return punchShareTitle;
    }

    public void setPunchShareTitle(String punchShareTitle) {
        this.punchShareTitle = punchShareTitle;
    }

    public String getReissueShareTitle() {
        return reissueShareTitle;
    }

    public void setReissueShareTitle(String reissueShareTitle) {
        this.reissueShareTitle = reissueShareTitle;
    }

    public String getReissueShareUrl() {
        return reissueShareUrl;
    }

    public void setReissueShareUrl(String reissueShareUrl) {
        this.reissueShareUrl = reissueShareUrl;
    }

    public String getReissueShareImage() {
        return reissueShareImage;
    }

    public void setReissueShareImage(String reissueShareImage) {
        this.reissueShareImage = reissueShareImage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageZfbUrl() {
        return pageZfbUrl;
    }

    public void setPageZfbUrl(String pageZfbUrl) {
        this.pageZfbUrl = pageZfbUrl;
    }

    public String getKeep() {
        return keep;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }
}
