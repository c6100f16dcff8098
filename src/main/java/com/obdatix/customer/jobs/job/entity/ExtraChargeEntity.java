/*
 * Serializable record of an extra charge on an application, with flags for payment and interview.
 * The amounts are kept as Strings.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

public class ExtraChargeEntity implements Serializable {
    public String partJobApplyId;
    public String type;
    public String companyContact;
    public String complaint;
    public String demandPay;
    public boolean isPay;
    public String actualPay;
    public boolean isInterview;
    public String interviewAddress;
}
