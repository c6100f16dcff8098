/*
 * Holds one record for a part-time job: job and apply ids, dates, contact details, salary text,
 * company data, evaluation and complaint state, and chat and call flags. Every getter returns its
 * field as stored and every setter stores its argument with no check. So unset strings are null,
 * ints and longs are 0, and booleans are false.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The class is Serializable without a declared serialVersionUID, so Java derives one from the
 * class shape. Adding or removing a field changes that value, and reading data written before such
 * a change then fails with InvalidClassException.
 */
@Keep
public class SignBean implements Serializable {

    /**
     * The job and apply ids are longs, while companyId, companyAccountId and userId are strings,
     * so compare those three with equals rather than ==.
     */
    public long partJobId;
    /**
     * Distance arrives as text; nothing here parses it or attaches a unit.
     */
    public String distance;
    /**
     * status and secondStatus are plain ints with no check on their range; both read 0 when unset.
     */
    public int status;
    public int secondStatus;

    public long partJobApplyId;
    public String jobDate;
    /**
     * These two flags and evaluationStatus are set independently, and nothing here keeps them
     * consistent with each other.
     */
    public boolean todayWhetherEvaluation;
    public int evaluationStatus;
    public String partJobMobile;
    public String companyAccountId;
    public boolean whetherEvaluation;

    public String partJobLogo;
    public String contacter;
    /**
     * The contact number, partJobMobile and partJobContactWay are separate fields; choosing which
     * one to use is left to callers.
     */
    public String partJobContactNo;
    public String userId;
    public String companyId;
    public int partJobContactWay;
    public String partJobTitle;
    /**
     * Salary is a single string here rather than a SalaryEntity, so no type or unit can be read
     * from it separately.
     */
    public String salary;
    /**
     * An int rather than a boolean, so any nonzero value is stored as is.
     */
    public int showMobile;
    public String companyName;
    public int complaintStatus;
    public int complaintId;
    public boolean chat;
    public boolean call;
    public boolean userContacted;
    public int jobType;
    public int jobLineType;
    public String partJobAddressDetail;// 地址详情

    /**
     * The chat and call flags use get-prefixed accessors, getCall and getChat, while the other
     * booleans use is-prefixed ones such as isUserContacted.
     */
    public boolean getCall() {
        return call;
    }

    public boolean getChat() {
        return chat;
    }

    public String getCompanyAccountId() {
        return companyAccountId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public int getComplaintStatus() {
        return complaintStatus;
    }

    public String getContacter() {
        return contacter;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public String getJobDate() {
        return jobDate;
    }

    public String getPartJobAddressDetail() {
        return partJobAddressDetail;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public String getPartJobContactNo() {
        return partJobContactNo;
    }

    public int getPartJobContactWay() {
        return partJobContactWay;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public String getPartJobLogo() {
        return partJobLogo;
    }

    public String getPartJobMobile() {
        return partJobMobile;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public String getSalary() {
        return salary;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    public int getShowMobile() {
        return showMobile;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isTodayWhetherEvaluation() {
        return todayWhetherEvaluation;
    }

    public boolean isUserContacted() {
        return userContacted;
    }

    public boolean isWhetherEvaluation() {
        return whetherEvaluation;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public void setCompanyAccountId(String companyAccountId) {
        this.companyAccountId = companyAccountId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintStatus(int complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public void setPartJobAddressDetail(String partJobAddressDetail) {
        this.partJobAddressDetail = partJobAddressDetail;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public void setPartJobContactNo(String partJobContactNo) {
        this.partJobContactNo = partJobContactNo;
    }

    public void setPartJobContactWay(int partJobContactWay) {
        this.partJobContactWay = partJobContactWay;
    }

    /**
     * Storing 0 leaves partJobId equal to its default, so a record given id 0 looks like one whose
     * id was never set.
     */
    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    public void setPartJobMobile(String partJobMobile) {
        this.partJobMobile = partJobMobile;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public void setShowMobile(int showMobile) {
        this.showMobile = showMobile;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTodayWhetherEvaluation(boolean todayWhetherEvaluation) {
        this.todayWhetherEvaluation = todayWhetherEvaluation;
    }

    public void setUserContacted(boolean userContacted) {
        this.userContacted = userContacted;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWhetherEvaluation(boolean whetherEvaluation) {
        this.whetherEvaluation = whetherEvaluation;
    }
}
