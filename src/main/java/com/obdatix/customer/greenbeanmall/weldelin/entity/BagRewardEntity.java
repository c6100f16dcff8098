/*
 * Serializable holder for one reward description string, whose getter turns a missing (null) value
 * into an empty string.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;

public class BagRewardEntity implements Serializable {
    public String rewardDesc;

    public String getRewardDesc() {
        return rewardDesc == null ? "" : rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }
}
