/*
 * Serializable holder for a single raffle card count.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DailyLotteryCardNumEntity implements Serializable {
    public int raffleCardCount ;
}
