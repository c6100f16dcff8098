/*
 * Records one internship sign-up: the serial number, the applicant's ids and mobile, the company,
 * position, practice and town, the contact person, the interview time and address, a creation
 * time, a logo and a ChineseMode status. Each field is public with a plain getter and setter, so
 * direct access and the accessors share state. Serializable and @Keep let it be passed whole and
 * survive code shrinking.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.ChineseMode;

import java.io.Serializable;

@Keep
public class InternSignBean implements Serializable {

    /**
     * Kept as a string, so the serial number is stored exactly as received, including any leading
     * zeros or letters.
     */
    public String applySerialNo;
    /**
     * Int ids such as this one default to 0 when never set, and that cannot be told apart from an
     * explicit 0.
     */
    public int companyId;
    public String contactMobile;
    public String contacter;
    /**
     * createTime and interviewTime are stored as strings and are neither parsed nor validated
     * here.
     */
    public String createTime;
    public String interviewAddress;
    public String interviewTime;
    public String logo;
    public int positionId;
    public String positionName;
    public int practiceApplyId;
    public int practiceId;
    public String practiceName;
    /**
     * A ChineseMode object rather than a plain code, so getStatus() returns null until a status is
     * set.
     */
    public ChineseMode status;
    public int townId;
    public String townName;
    public int userAccountId;
    public int userId;
    /**
     * Kept separate from contactMobile; nothing here checks the format of either number.
     */
    public String userMobile;


    public String getApplySerialNo() {
        return applySerialNo;
    }

    public int getCompanyId() {
        return companyId;
    }

    /**
     * Reads companyName, which is declared just below; field order in the class body does not
     * affect this getter.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Declared between the getters, yet it is an ordinary instance field like the rest, and it has
     * a setter further down.
     */
    public String companyName;

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContacter() {
        return contacter;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getLogo() {
        return logo;
    }

    public int getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getPracticeApplyId() {
        return practiceApplyId;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public ChineseMode getStatus() {
        return status;
    }

    public int getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public int getUserAccountId() {
        return userAccountId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setApplySerialNo(String applySerialNo) {
        this.applySerialNo = applySerialNo;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPracticeApplyId(int practiceApplyId) {
        this.practiceApplyId = practiceApplyId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public void setStatus(ChineseMode status) {
        this.status = status;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setUserAccountId(int userAccountId) {
        this.userAccountId = userAccountId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed raw, so an unset logo
        // shows as logo='null' and an unset positionId as positionId=0. status prints through
        // ChineseMode's own toString.
        return "InternSignBean{" +
                "applySerialNo='" + applySerialNo + '\'' +
                ", companyId=" + companyId +
                ", contactMobile='" + contactMobile + '\'' +
                ", contacter='" + contacter + '\'' +
                ", createTime='" + createTime + '\'' +
                ", interviewAddress='" + interviewAddress + '\'' +
                ", interviewTime='" + interviewTime + '\'' +
                ", logo='" + logo + '\'' +
                ", positionId=" + positionId +
                ", positionName='" + positionName + '\'' +
                ", practiceApplyId=" + practiceApplyId +
                ", practiceId=" + practiceId +
                ", practiceName='" + practiceName + '\'' +
                ", status=" + status +
                ", townId=" + townId +
                ", townName='" + townName + '\'' +
                ", userAccountId=" + userAccountId +
                ", userId=" + userId +
                ", userMobile='" + userMobile + '\'' +
                '}';
    }
}
