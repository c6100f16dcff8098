/*
 * Its fields are all public, so they can be written directly as well as through the few setters.
 * Only title, logo, shareContent, targetUrl and miniAppShare have setters.
 */
package com.obdatix.common.jsbridge.bean;

/**
 * What to share from a page: sent by the page (title, desc, imgUrl, link) or filled in natively
 * from a job list's share settings.
 */
public class ShareBean {
    public String title;
    public String desc;
    public String imgUrl;
    public String link;
    /**
     * logo, shareContent, targetUrl and miniAppShare are the fields with setters, which the native
     * fill uses.
     */
    public String logo;
    public String shareContent;
    public String targetUrl;
    /**
     * Has a setter but no getter, so readers must use the public field.
     */
    public String miniAppShare;
    /**
     * Both flags default to false when the sender leaves them out, and they are read through their
     * getters only.
     */
    public boolean showCopyUrl;
    public boolean showBtn;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setMiniAppShare(String miniAppShare) {
        this.miniAppShare = miniAppShare;
    }

    public boolean isShowCopyUrl() {
        return showCopyUrl;
    }

    public boolean isShowBtn() {
        return showBtn;
    }
}
