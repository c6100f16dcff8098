/*
 * Counts of a user's applications by stage, such as applied, succeeded, ongoing, finished, waiting
 * to be claimed and claimed. Every count is an int that defaults to 0.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserApplyStatisticBean implements Serializable {
    public int allCount;  //报名记录/收藏夹数量
    public int hasApplyCount;//已报名数量
    public int applySuccessCount;//成功入职数量
    public int finishCount;//已结束 兼职工作数量
    public int applyOngoingCount;//进行中兼职工作数量
    public int toAcceptCount; //待领取总数量
    public int alreadyAcceptCount; //已领取总数量
    public int partJobApplyCount; //快速简历报名总数量
}
