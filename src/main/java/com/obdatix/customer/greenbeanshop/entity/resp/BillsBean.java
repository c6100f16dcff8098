/*
 * Pairs an int type code with a String code for one bill entry; the accessors pass both through
 * unchanged, and the code is null when unset.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

@Keep
public class BillsBean {
    /**
     * 类型
     */
    public int type;
    /**
     * 账单号
     */
    public String allotCode;

    public String getAllotCode() {
        return allotCode;
    }

    public int getType() {
        return type;
    }

    public void setAllotCode(String allotCode) {
        this.allotCode = allotCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
