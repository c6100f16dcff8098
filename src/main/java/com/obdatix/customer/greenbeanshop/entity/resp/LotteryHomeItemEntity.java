/*
 * Holds one lottery list entry in public fields with no accessors; the two static ints name the
 * status values 0 and 1.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;

public class LotteryHomeItemEntity implements Serializable {
    public static int STATUS_PENDING = 0;
    public static int STATUS_FINISH = 1;
    public long experienceId;
    public int status;
    public String mainImg;
    public String name;
    public String describe;
    public String drawTime;
}
