/*
 * Serializable list entry for one lottery experience, with the draw time and the claim deadline
 * kept as strings.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DailyLotteryEntity implements Serializable {

    public long experienceId;       //	体验编号
    public int rewardId;			//	悬赏编号（领奖编号）
    public String name;      	    //	体验名称
    public String describe;     	//	体验描述
    public String mainImg;			//	体验主图

    public String drawTime;			//	开奖时间
    public int drawStatus;	        //	开奖状态
    public String receiveDeadline;	//	领取截止时间

    public boolean showTips;	    //	是否需要提醒用户

    /**
     * Has no initializer, so it holds 0, the same value drawStatus has when it is never set.
     */
    public static int DRAW_STATUS_PENDING;
    public static int DRAW_STATUS_FINISH = 10;


}
