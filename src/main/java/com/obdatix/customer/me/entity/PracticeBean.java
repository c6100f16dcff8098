/*
 * Holds one practice record: id, type, enterprise, position, start and end times, and description,
 * with the times kept as strings.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PracticeBean implements Serializable {
    public long userSchoolPracticeId;
    public String practiceType;
    public String enterpriseName;
    public String positionName;
    public String startTime;
    public String endTime;
    public String practiceDesc;
}
