package com.obdatix.common.jsbridge.bean;

/**
 * A pay account authorisation handed back to the page.
 */
public class PayAuthBean {
    public String openId;
    public String userName;
    public String appId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
