/*
 * Serializable pair of a bag's remaining countdown seconds and an integer status, with plain
 * accessors. SignInResp carries a list of these, and status is 0 when unset.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class ClockBagItemEntity implements Serializable {

    public long clockBagRemainingSeconds;
    public int status;

    public long getClockBagRemainingSeconds() {
        return clockBagRemainingSeconds;
    }

    public void setClockBagRemainingSeconds(long clockBagRemainingSeconds) {
        this.clockBagRemainingSeconds = clockBagRemainingSeconds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
