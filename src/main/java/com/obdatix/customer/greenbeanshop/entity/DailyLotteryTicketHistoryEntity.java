/*
 * Serializable record of one raffle ticket change: a type code, a remark, a count and a creation
 * time kept as a string.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DailyLotteryTicketHistoryEntity implements Serializable {
    public int    type;		    //	类型
    public String remark;	        //	备注
    public int count;		        //	数量
    public String createTime;		//	创建时间

    /**
     * Values for type: 1 when tickets are gained, 2 when they are used.
     */
    public static final int TICKET_TYPE_GAINED = 1;
    public static final int TICKET_TYPE_USED   = 2;
}
