/*
 * Holds the details of one complaint (status, classification, contact, paid amount, task count,
 * receiving account and complaint id) with plain getters and setters. Unlike the other entities in
 * this package, it does not implement Serializable.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

@Keep
public class ComplainInfoResp {

    public String prompt;
    public String paidAmount;
    /**
     * Stored as an int, so the value is limited to the int range. An unset value reads as 0, which
     * cannot be told apart from a real 0.
     */
    public int userQq;
    public String contact;
    public String classification;
    public String complaintStatus;
    public int numberOfTasks;
    public int receivingUserAccount;
    public int complaintId;

    public String getClassification() {
        return classification;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public String getContact() {
        return contact;
    }

    public int getNumberOfTasks() {
        return numberOfTasks;
    }

    /**
     * Turns null into an empty string so the amount can be shown directly. The other String
     * getters return null when their field is unset.
     */
    public String getPaidAmount() {
        return paidAmount == null ? "" : paidAmount;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getReceivingUserAccount() {
        return receivingUserAccount;
    }

    public int getUserQq() {
        return userQq;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setNumberOfTasks(int numberOfTasks) {
        this.numberOfTasks = numberOfTasks;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setReceivingUserAccount(int receivingUserAccount) {
        this.receivingUserAccount = receivingUserAccount;
    }

    public void setUserQq(int userQq) {
        this.userQq = userQq;
    }
}
