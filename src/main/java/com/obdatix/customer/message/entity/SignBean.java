/*
 * Plain data record about a part-time job application: job and application ids, title, logo,
 * salary, date and address, company and contact details, two status codes and chat and call flags.
 * Every field is public and also has a getter and setter that read and write that same field, so
 * both ways of access see one value. @Keep keeps the class and its member names intact through
 * code shrinking, and Serializable lets the whole object be written out, for example as an Intent
 * extra.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SignBean implements Serializable {
    /**
     * Plain int with no range defined here; secondStatus is a separate code, and nothing here ties
     * the two together.
     */
    public  int status ;
    /**
     * The company, company account and user ids are strings, while the job and application ids are
     * longs that default to zero.
     */
    public  String companyAccountId ;
    public  long partJobId ;
    public  String partJobTitle ;
    public  String partJobLogo ;
    public  String salary ;
    public  String jobDate ;
    public  String partJobAddressDetail ;
    public  int secondStatus ;
    public  long partJobApplyId ;
    /**
     * Both flags default to false; their getters are named getChat and getCall rather than isChat
     * and isCall.
     */
    public  boolean chat ;
    public  boolean call ;
    public  String companyName ;
    public  String companyId ;
    /**
     * Kept as text, so the number carries whatever formatting was stored.
     */
    public  String partJobMobile ;
    public  String contacter ;
    public  String userId ;

    /**
     * Returns the field as it is; no getter or setter here validates or converts a value.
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

    public String getContacter() {
        return contacter;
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

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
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

    public void setContacter(String contacter) {
        this.contacter = contacter;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
