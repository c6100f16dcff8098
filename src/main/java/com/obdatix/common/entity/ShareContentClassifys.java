/*
 * Serializable template of share texts. It has one string per channel named in the field comments,
 * plus a plain title and chatTitle. Each field has a getter and setter that read or assign it
 * directly.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 普通分享模板
 */
@Keep
public class ShareContentClassifys implements Serializable {

    /**
     * 分享纯文本标题
     */
    public String title;

    /**
     * 朋友圈分享
     */
    public String weixinTalk;

    /**
     * 微信好友分享
     */
    public String weixinFriend;

    /**
     * qq分享
     */
    public String qqshare;

    /**
     * 空间分享
     */
    public String qqtalk;

    /**
     * 新浪微博
     */
    public String sinaWb;

    /**
     * Null until it is set. It is not used by the per-channel fields.
     */
    public String chatTitle;

    public String getWeixinFriend() {
        return weixinFriend;
    }

    public String getWeixinTalk() {
        return weixinTalk;
    }

    public String getTitle() {
        return title;
    }

    public String getSinaWb() {
        return sinaWb;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    /**
     * The accessor is named getqQShare while the field is qqshare. Callers and any name-based
     * tooling must use the accessor name exactly as written.
     */
    public String getqQShare() {
        return qqshare;
    }

    /**
     * Reads qqtalk under the accessor name getqQTalk.
     */
    public String getqQTalk() {
        return qqtalk;
    }

    public void setWeixinFriend(String weixinFriend) {
        this.weixinFriend = weixinFriend;
    }

    public void setWeixinTalk(String weixinTalk) {
        this.weixinTalk = weixinTalk;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSinaWb(String sinaWb) {
        this.sinaWb = sinaWb;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    /**
     * Writes qqshare, pairing with getqQShare.
     */
    public void setqQShare(String qqshare) {
        this.qqshare = qqshare;
    }

    public void setqQTalk(String qqtalk) {
        this.qqtalk = qqtalk;
    }
}
