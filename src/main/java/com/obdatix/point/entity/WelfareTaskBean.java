/*
 * Holds welfare page data: two lists of the same WelfareTaskItemBean type, coin tasks and welfare
 * tasks, plus a current timestamp and a pending window coin count. It only stores values, with
 * plain accessors.
 */
package com.obdatix.point.entity;

import java.util.List;

public class WelfareTaskBean {

    /**
     * coinTaskList : 福利金币任务List
     * currentTime : 当前返回时间戳
     * welfareTaskList : 福利任务list
     * windowTimeCoin : 时间窗口金币任务待领取
     */

    public List<WelfareTaskItemBean> coinTaskList;
    public long currentTime;
    public List<WelfareTaskItemBean> welfareTaskList;
    public int windowTimeCoin;

    /**
     * This and getWelfareTaskList return the stored references, which are null until set.
     */
    public List<WelfareTaskItemBean> getCoinTaskList() {
        return coinTaskList;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public List<WelfareTaskItemBean> getWelfareTaskList() {
        return welfareTaskList;
    }

    public int getWindowTimeCoin() {
        return windowTimeCoin;
    }

    public void setCoinTaskList(List<WelfareTaskItemBean> coinTaskList) {
        this.coinTaskList = coinTaskList;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setWelfareTaskList(List<WelfareTaskItemBean> welfareTaskList) {
        this.welfareTaskList = welfareTaskList;
    }

    public void setWindowTimeCoin(int windowTimeCoin) {
        this.windowTimeCoin = windowTimeCoin;
    }
}
