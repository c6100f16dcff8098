/*
 * Serializable outcome of one raffle attempt: whether it hit, an image and a raffle card count.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class DailyLotteryResultEntity implements Serializable {
	public boolean result;                //是否抽中
	public String  image;                // 抽奖结果图片
	public int     raffleCardCount;
}
