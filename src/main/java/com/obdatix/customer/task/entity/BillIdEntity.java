/*
 * Serializable pair of a bill id string and an integer ad source. getBillId returns an empty
 * string when the id is null.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class BillIdEntity implements Serializable {

    public String billId;
    public int adSource;


    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public String getBillId() {
        return billId==null?"":billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
