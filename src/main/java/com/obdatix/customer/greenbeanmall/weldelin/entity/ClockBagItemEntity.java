/*
 * Bare holder of a status code and a boxed remaining-seconds count that may be null; unboxing it
 * into a long throws NullPointerException when it is unset.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

public class ClockBagItemEntity {
    public Long clockBagRemainingSeconds;
    public int status;

    public Long getClockBagRemainingSeconds() {
        return clockBagRemainingSeconds;
    }

    public int getStatus() {
        return status;
    }

    public void setClockBagRemainingSeconds(Long clockBagRemainingSeconds) {
        this.clockBagRemainingSeconds = clockBagRemainingSeconds;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
