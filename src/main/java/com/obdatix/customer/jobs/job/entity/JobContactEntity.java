/*
 * Holds a single contact number as a string, read through getContactNo.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class JobContactEntity implements Serializable {
    public String contactNo;

    public String getContactNo() {
        return contactNo;
    }
}
