/*
 * Serializable data for a popup about a grab activity: the activity id, the goods name, two status
 * codes and a win time kept as a string. The String getters return "" for null, so text views can
 * take them directly. The int and long getters return 0 for fields that were never set.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PopupEntity implements Serializable {

    public long    robActivityId;//	活动ID
    public String  goodsName;//	商品名字
    public int     status;  //  状态
    public int     robStatus;//	抢购状态
    public String  winTime;   //	中奖时间

    public String getGoodsName() {
        return goodsName == null ? "":goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public long getRobActivityId() {
        return robActivityId;
    }

    public void setRobActivityId(long robActivityId) {
        this.robActivityId = robActivityId;
    }

    public int getRobStatus() {
        return robStatus;
    }

    public void setRobStatus(int robStatus) {
        this.robStatus = robStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWinTime() {
        return winTime == null ? "" : winTime;
    }

    public void setWinTime(String winTime) {
        this.winTime = winTime;
    }
}
