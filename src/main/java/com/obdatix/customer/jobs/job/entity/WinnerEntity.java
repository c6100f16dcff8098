/*
 * One entry of SignWinnersEntity's list: a name and a school name, both strings with getters.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WinnerEntity implements Serializable {
    public String name;
    public String schoolName;

    public String getName() {
        return name;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
