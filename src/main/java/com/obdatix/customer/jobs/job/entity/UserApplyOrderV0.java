/*
 * An order's price as a string and payStatus as a boxed Integer, which stays null when unset
 * rather than 0.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserApplyOrderV0 implements Serializable {
    public String price;
    public Integer payStatus;

    public String getPrice() {
        return price;
    }

    public Integer getPayStatus() {
        return payStatus;
    }
}
