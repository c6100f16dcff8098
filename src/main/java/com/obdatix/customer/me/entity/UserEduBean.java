/*
 * Holds one education entry for the user: degree and school type as key/value pairs, plus school,
 * major, start year and town as strings that default to empty. leakInfo reports whether the entry
 * is effectively blank. The add flag is not part of the server shape listed above.
 */
package com.obdatix.customer.me.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obdatix.common.entity.KVBean;

import java.io.Serializable;

@Keep
public class UserEduBean implements Serializable {
    /**
     * educationType: { "key": "string", "value": "string" },
     *       major: "string",
     *       schoolId: "string",
     *       schoolName: "string",
     *       schoolType: { "key": "string", "value": "string" },
     *       startYear: "string",
     *       townId: "string",
     *       townName: "string",
     *       userEducationId: "string"
     */

    public KVBean educationType;
    public KVBean schoolType;
    public String schoolId = "";
    public String schoolName = "";
    public String major = "";
    public String startYear = "";
    public String userEducationId = "";
    public String townId = "";
    public String townName = "";

    /**
     * Defaults to false and is changed only through setAdd.
     */
    public boolean add = false;

    public KVBean getEducationType() {
        return educationType;
    }

    public String getMajor() {
        return major;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public KVBean getSchoolType() {
        return schoolType;
    }

    public String getStartYear() {
        return startYear;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public String getUserEducationId() {
        return userEducationId;
    }

    public boolean isAdd() {
        return add;
    }

    /**
     * Returns true only when schoolName, major and startYear are all empty and educationType is
     * null or has an empty value; TextUtils.isEmpty also counts null as empty. Example: schoolName
     * "", major null, startYear "" and educationType null give true. Setting major to "Math" makes
     * the first test fail, so the method returns false without looking at educationType.
     */
    public boolean leakInfo() {
        return !(TextUtils.isEmpty(schoolName)
                && TextUtils.isEmpty(major)
                && TextUtils.isEmpty(startYear)) ? false :
                (educationType != null &&
                        !TextUtils.isEmpty(educationType.getValue()) ? false : true);
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setEducationType(KVBean educationType) {
        this.educationType = educationType;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolType(KVBean schoolType) {
        this.schoolType = schoolType;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setUserEducationId(String userEducationId) {
        this.userEducationId = userEducationId;
    }


}
