/*
 * Serializable sign-in settings: a daily lottery flag, a zqt open flag, and title, description and
 * download URL strings. The three string getters return empty strings in place of null. Both int
 * flags default to 0 when unset, which is neither of their commented values.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class SignInAcmEntity implements Serializable {

    public int dailyLottery; //1开通 2未开通
    public int zqtOpen; //1 是 2否
    public String zqtDesc;
    public String zqtTitle;
    public String downLoadUrl;


    public int getDailyLottery() {
        return dailyLottery;
    }

    public String getDownLoadUrl() {
        return downLoadUrl==null?"":downLoadUrl;
    }

    public String getZqtDesc() {
        return zqtDesc==null?"":zqtDesc;
    }

    public int getZqtOpen() {
        return zqtOpen;
    }

    public String getZqtTitle() {
        return zqtTitle==null?"":zqtTitle;
    }

    public void setDailyLottery(int dailyLottery) {
        this.dailyLottery = dailyLottery;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setZqtDesc(String zqtDesc) {
        this.zqtDesc = zqtDesc;
    }

    public void setZqtOpen(int zqtOpen) {
        this.zqtOpen = zqtOpen;
    }

    public void setZqtTitle(String zqtTitle) {
        this.zqtTitle = zqtTitle;
    }
}
