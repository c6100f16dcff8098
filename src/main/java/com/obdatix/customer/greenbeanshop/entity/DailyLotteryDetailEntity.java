/*
 * Serializable record of one lottery item: banner and detail images, a jump key with its
 * parameter, sponsor texts, begin, end and draw times as longs, user and draw status codes, and a
 * raffle card count.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class DailyLotteryDetailEntity implements Serializable {

    public long    experienceId;
    public String  bannerImg;
    public int     priority;
    public String  name;
    public String  describe;
    public String  detail;
    public String  detailImg;
    public String  jumpKey;
    public String  param;
    public int     sponsor;
    public String  sponsorTitle;
    public String  sponsorSubTitle;
    public String  sponsorLogo;
    public long    beginTime;
    public long    endTime;
    public long    drawTime;
    public int     userStatus;
    public int     drawStatus;
    public int raffleCardCount;
}
