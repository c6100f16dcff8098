/*
 * One credit record line: a color code, a reason, a record date kept as a string, and a remark.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

@Keep
public class CreditListResp {
    /**
     * Candidate state values, 1 down, 2 up and 3 other; color is a plain int, and nothing here
     * limits it to these values.
     */
    public static final int STATE_DOWN = 1;
    public static final int STATE_UP = 2;
    public static final int STATE_OTHER = 3;

    public int color;
    public String reason;
    public String recordDate;
    public String remark;

    public int getColor() {
        return color;
    }

    public String getReason() {
        return reason;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
