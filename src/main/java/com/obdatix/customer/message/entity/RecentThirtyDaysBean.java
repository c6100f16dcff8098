/*
 * Serializable holder of one flag, jobApplyStatus, read through isJobApplyStatus; @Keep spares it
 * from shrinking.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RecentThirtyDaysBean implements Serializable {
    public boolean jobApplyStatus;

    public boolean isJobApplyStatus() {
        return jobApplyStatus;
    }
}
