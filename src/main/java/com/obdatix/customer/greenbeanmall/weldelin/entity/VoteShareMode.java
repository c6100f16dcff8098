/*
 * Plain holder for the title, content text, logo and link used to share a vote; the getters return
 * the fields as set, null included.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

/**
 * No constructor fills the fields, so each one stays null until its setter or a direct assignment
 * sets it.
 */
public class VoteShareMode {
    public String content;
    public String shareLogo;
    public String shareUrl;
    public String title;

    public String getContent() {
        return content;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
