/*
 * Holds three code-position strings behind getters that turn any null field into an empty string,
 * so reads through a getter never yield null. The setters store values as given, null included.
 */
package com.obdatix.ad.entity;

/**
 * 描述：视频广告对应渠道代码位
 */
public class VideoAdCodeBean {
    /**
     * 穿山甲全屏视频广告代码位
     */
    public String csjFullCode;
    /**
     * 穿山甲激励视频广告代码位
     */
    public String csjRewardCode;
    /**
     * 优量汇激励视频广告代码位
     */
    public String ylhRewardCode;

    public String getCsjFullCode() {
        // Direct reads of the public field still see null.
        return null == csjFullCode ? "" : csjFullCode;
    }

    public String getCsjRewardCode() {
        return null == csjRewardCode ? "" : csjRewardCode;
    }

    public String getYlhRewardCode() {
        return null == ylhRewardCode ? "" : ylhRewardCode;
    }

    public void setCsjFullCode(String csjFullCode) {
        this.csjFullCode = csjFullCode;
    }

    public void setCsjRewardCode(String csjRewardCode) {
        this.csjRewardCode = csjRewardCode;
    }

    public void setYlhRewardCode(String ylhRewardCode) {
        this.ylhRewardCode = ylhRewardCode;
    }
}
