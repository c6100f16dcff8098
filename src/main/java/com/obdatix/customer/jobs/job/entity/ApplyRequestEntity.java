/*
 * Serializable sign-up details: name, sex, birthday and school. The fields are public and set
 * directly, because there are no setters. Every value is kept as a String.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ApplyRequestEntity implements Serializable {
    public String name;
    public String sex;
    public String birthday;
    public String schoolName;
    public String schoolId;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
