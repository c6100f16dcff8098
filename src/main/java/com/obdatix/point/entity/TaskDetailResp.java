/*
 * Holds accumulated earnings: amount as a double, coin counts as ints and a list of TaskRecordBean
 * claim records. It has only getters and setters.
 */
package com.obdatix.point.entity;

import java.util.List;

public class TaskDetailResp {

    /**
     * amount : 累计赚到的钱数
     * lessCoin : 累计赚到的金币数
     * memberCoin : 会员金币
     * taskRecord : 领取记录
     */

    public double amount;
    public int lessCoin;
    public int memberCoin;
    /**
     * Null until set; getTaskRecord returns this same list, not a copy.
     */
    public List<TaskRecordBean> taskRecord;

    public double getAmount() {
        return amount;
    }

    public int getLessCoin() {
        return lessCoin;
    }

    public int getMemberCoin() {
        return memberCoin;
    }

    public List<TaskRecordBean> getTaskRecord() {
        return taskRecord;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setLessCoin(int lessCoin) {
        this.lessCoin = lessCoin;
    }

    public void setMemberCoin(int memberCoin) {
        this.memberCoin = memberCoin;
    }

    public void setTaskRecord(List<TaskRecordBean> taskRecord) {
        this.taskRecord = taskRecord;
    }
}
