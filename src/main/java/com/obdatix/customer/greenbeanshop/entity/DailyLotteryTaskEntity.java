/*
 * Serializable description of one daily lottery task: display titles, texts and images, a jump key
 * with its parameter, a status code, a task type, a raffle card count, and counters for how often
 * the task can be, has been and still may be completed.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DailyLotteryTaskEntity implements Serializable {
	public int status;              //        领取状态

	public String sTitle;           //         活动title
	public String sSubTitle;        //        活动副标题
	public String sTargetUrl;       //         跳转链接
	public String sIconUrl;         //        图标路径
	public String taskName;         //        任务名称
	public String taskDesc;         //         任务描述
	public String taskImg;          //        任务图片
	public String taskBtn;          //         任务操作按钮文案
	public int    taskType;         //        任务类型
	public String jumpKey;          //        跳转标识
	public String param;            //        跳转参数
	/**
	 * taskCount, finishCount and remainCount are set separately. Nothing here keeps remainCount
	 * equal to taskCount minus finishCount.
	 */
	public int    taskCount;        //        任务可完成次数
	public int    raffleCardCount;  //        抽奖卡张数数量
	public int    finishCount;      //   任务已完成次数
	public int    remainCount;      //    任务剩余完成次数

}
