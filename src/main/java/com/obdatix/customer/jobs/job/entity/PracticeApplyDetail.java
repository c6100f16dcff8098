/*
 * The detail of one internship application: the PracticesMode it belongs to, its status as a
 * KVBean with explanation and description texts, and the interview time, interview address,
 * contact person and contact mobile. Every field has a plain getter and no setter, so values come
 * in through the public fields.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.PracticesMode;

import java.io.Serializable;

@Keep
public class PracticeApplyDetail implements Serializable {
    public PracticesMode practice;
    public KVBean status;
    public String statusExplain;
    public String statusDesc;
    /**
     * Kept as a string, so nothing here parses it or applies a time zone.
     */
    public String interviewTime;
    public String interviewAddress;
    public String contacter;
    public String contactMobile;

    public PracticesMode getPractice() {
        return practice;
    }

    public KVBean getStatus() {
        return status;
    }

    public String getStatusExplain() {
        return statusExplain;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public String getContacter() {
        return contacter;
    }

    public String getContactMobile() {
        return contactMobile;
    }
}
