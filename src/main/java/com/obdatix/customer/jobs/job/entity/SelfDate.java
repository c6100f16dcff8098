/*
 * Three ints, mYear, mMonth and mDay, read through getmYear, getmMonth and getmDay; unlike
 * SelectedDateBean, nothing here says whether the month is zero-based.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SelfDate implements Serializable {
    public int mYear;
    public int mMonth;
    public int mDay;

    public int getmYear() {
        return mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public int getmDay() {
        return mDay;
    }
}
