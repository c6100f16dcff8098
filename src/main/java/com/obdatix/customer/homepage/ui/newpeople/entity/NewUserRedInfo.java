/*
 * Carries one new-user red packet record: task ids, a status code, a card type, a date, a message,
 * a link and a nested RedDetail with the amounts. The type field is meant to be compared against
 * the RED_TYPE constants declared here, while redStatus stays a plain int code. Public fields and
 * accessors share the same storage, and @Keep keeps the names intact through code shrinking.
 */
package com.obdatix.customer.homepage.ui.newpeople.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NewUserRedInfo implements Serializable  {

    /**
     * Values for the type field are plain ints, so any other number from the server passes through
     * unchecked and matches none of these constants.
     */
    public static final int RED_TYPE_FIRST = 1;//第一次礼包试做卡
    public static final int RED_TYPE_SECOND = 2;//红包红包卡
    public static final int RED_TYPE_THIRD = 3;//钓鱼岛保护卡（领取+公众号指引卡）
    public static final int RED_TYPE_FOURTH = 4;//岗位推荐卡（领取+完善期望指引卡）

    /**
     *     taskApplyId	    long	任务ID（测评任务是）
     *     taskId	        long	任务ID（测评任务是）
     *     redStatus	    int	    红包领取状态   1 已领取      2  未领取（触发）     3   任务执行中        4 任务完成    5  浮层（出现领取红包入口）
     *     type	            int	    1. 第一次礼包试做卡      2. 红包卡（招工猫L7任务期）    3. 钓鱼岛   红包卡（领取+公众号指引卡）     4.岗位推荐式   红包卡（领取+完善期望指引卡）
     *     redDate	        String	红包领取时间   yyyy-MM-dd
     *     msg	            String	返回后端提示实时
     *     link	            String	返回后端对应的跳转地址
     *     redDetail	    obj	    红包金额和资格复审状态
     */
    public long taskApplyId;
    public long taskId;
    public int redStatus;
    public int type;
    public String redDate;
    public String msg;
    public String link;
    /**
     * Stays null until it is set or filled in, so callers must check it before reading score or
     * money from it.
     */
    public RedDetail redDetail;

    public String getLink() {
        return link;
    }

    public String getMsg() {
        return msg;
    }

    public String getRedDate() {
        return redDate;
    }

    public RedDetail getRedDetail() {
        return redDetail;
    }

    public int getRedStatus() {
        return redStatus;
    }

    public long getTaskApplyId() {
        return taskApplyId;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRedDate(String redDate) {
        this.redDate = redDate;
    }

    public void setRedDetail(RedDetail redDetail) {
        this.redDetail = redDetail;
    }

    public void setRedStatus(int redStatus) {
        this.redStatus = redStatus;
    }

    public void setTaskApplyId(long taskApplyId) {
        this.taskApplyId = taskApplyId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
