/*
 * Fee record for a job awaiting payment. It holds a base price and a rush price as ints, the same
 * two amounts as strings, a rush status flag, a start and end time and a teacher name. Getters and
 * setters only read or assign the fields.
 */
package com.obdatix.common.entity;

/**
 * 待支付费用
 */
public class JobFeeBean {
    /**
     * Nothing here ties price to feePrice or rushPrice to feeRushPrice. Each pair is set on its
     * own, so the int and string forms can disagree.
     */
    public int price;
    public int rushStatus;
    public int rushPrice;
    /**
     * Stored as a raw long with no unit or range check. It is 0 when never set.
     */
    public long startTime;
    public long endTime;
    //老师名称
    public String classTeacher;
    /**
     * A display string kept beside the int price. It is neither parsed nor formatted here.
     */
    public String feePrice;
    public String feeRushPrice;

    public String getClassTeacher() {
        return classTeacher;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFeePrice() {
        return feePrice;
    }

    public String getFeeRushPrice() {
        return feeRushPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getRushPrice() {
        return rushPrice;
    }

    public int getRushStatus() {
        return rushStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFeePrice(String feePrice) {
        this.feePrice = feePrice;
    }

    public void setFeeRushPrice(String feeRushPrice) {
        this.feeRushPrice = feeRushPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRushPrice(int rushPrice) {
        this.rushPrice = rushPrice;
    }

    public void setRushStatus(int rushStatus) {
        this.rushStatus = rushStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
