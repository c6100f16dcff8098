/*
 * Serializable holder for a single bill id string; getBillId returns an empty string instead of
 * null.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;

public class BillIdEntity implements Serializable {
    public String billId;

    public String getBillId() {
        return billId == null ? "" : billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
