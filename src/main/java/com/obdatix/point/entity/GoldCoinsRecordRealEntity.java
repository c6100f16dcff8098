/*
 * One account record: AccountItemAdapter shows createTime, mark and the signed coinAmount.
 */
package com.obdatix.point.entity;

import java.io.Serializable;

public class GoldCoinsRecordRealEntity implements Serializable {
    public String createTime;
    public String mark;
    public int coinAmount;
}
