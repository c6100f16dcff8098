/*
 * Holds one school's name, type, id and town id behind plain getters and setters, plus a toString
 * for logging.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SchoolEntity implements Serializable {
    public String schoolName;
    /**
     * Unset ints read as 0, so an id of 0 cannot be told apart from no id at all.
     */
    public int schoolId;
    public String schoolType;
    public int schoolTownId;

    public int getSchoolId ( ) {
        return schoolId;
    }

    public String getSchoolName ( ) {
        return schoolName;
    }

    public int getSchoolTownId ( ) {
        return schoolTownId;
    }

    public String getSchoolType ( ) {
        return schoolType;
    }

    public void setSchoolId (int schoolId ) {
        this.schoolId = schoolId;
    }

    public void setSchoolName (String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolTownId (int schoolTownId) {
        this.schoolTownId = schoolTownId;
    }

    public void setSchoolType (String schoolType) {
        this.schoolType = schoolType;
    }

    /**
     * Prints all four fields under the label SchoolClass and quotes the two strings; a null string
     * prints as null. For example, with only schoolId 5 set, it gives
     * SchoolClass{schoolName='null', schoolId=5, schoolType='null', schoolTownId=0}.
     */
    @Override
    public String toString ( ) {
        return "SchoolClass{" +
                "schoolName='" + schoolName + '\'' +
                ", schoolId=" + schoolId +
                ", schoolType='" + schoolType + '\'' +
                ", schoolTownId=" + schoolTownId +
                '}';
    }
}
