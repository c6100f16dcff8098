/*
 * Extends OrderIdBean with a version code and a channel int.
 */
package com.obdatix.point.entity;

public class WithdrawOrderIdBean extends OrderIdBean {
    public int versionCode;//提现版本号
    public int channel;
}
