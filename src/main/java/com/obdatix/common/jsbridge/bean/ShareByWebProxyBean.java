/*
 * Holds the content of one share request (title, description, cover image, web link and
 * mini-program path) plus the chosen platform and share type. The int constants number two
 * separate groups, platforms 0 to 5 and share types 0 to 2, so the same number means different
 * things in each group. The fields shareType and plateformType hold SharePlatform and ShareType
 * objects rather than these ints.
 */
package com.obdatix.common.jsbridge.bean;

import com.obdatix.share.entity.SharePlatform;
import com.obdatix.share.entity.ShareType;

public class ShareByWebProxyBean {
    /**
     * 分享平台:微信
     */
    public static final int WEIXIN = 0;
    /**
     * 分享平台:微信朋友圈
     */
    public static final int WEIXIN_CIRCLE = 1;
    /**
     * 分享平台:qq
     */
    public static final int QQ = 2;
    /**
     * 分享平台:qqZone
     */
    public static final int QZONE = 3;
    /**
     * 分享平台:新浪微博
     */
    public static final int SINA = 4;
    /**
     * 分享平台:复制文本
     */
    public static final int COPY = 5;

    /**
     * 分享类型：网页分享
     */
    public static final int WEB = 0;
    /**
     * 分享类型：图片分享
     */
    public static final int IMAGE = 1;
    /**
     * 分享类型：小程序分享
     */
    public static final int MINIAPP = 2;

    public String title;      //分享标题
    public String desc;     //分享描述
    public String imgUrl;     //分享封面URL
    public String miniProgramPath;  //小程序路径
    public String webpageUrl;  //网页链接


    public ShareType shareType;
    public SharePlatform plateformType;

    /**
     * The constructor takes webpageUrl third, before imgUrl, which differs from the field order;
     * shareType and plateformType stay null until their setters run.
     */
    public ShareByWebProxyBean(String title, String desc, String webpageUrl, String imgUrl, String miniProgramPath) {
        this.title = title;
        this.desc = desc;
        this.webpageUrl = webpageUrl;
        this.imgUrl = imgUrl;
        this.miniProgramPath = miniProgramPath;
    }

    /**
     * Getters return the stored values as they are, with no null checks, so any unset string comes
     * back null.
     */
    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public SharePlatform getPlateformType() {
        return plateformType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setPlateformType(SharePlatform plateformType) {
        this.plateformType = plateformType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
