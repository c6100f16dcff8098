package com.obdatix.common.jsbridge.bean;

/**
 * One share target sent by the page. plateformType and shareType use the int codes of
 * ShareByWebProxyBean (WEIXIN..COPY, WEB..MINIAPP).
 */
public class ShareByWebBean {
    public String title;
    public String desc;
    public String imgUrl;
    public String miniProgramPath;
    public String webpageUrl;
    public int plateformType;
    public int shareType;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public int getPlateformType() {
        return plateformType;
    }

    public int getShareType() {
        return shareType;
    }
}
