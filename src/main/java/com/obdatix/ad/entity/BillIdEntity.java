/*
 * Serializable pairing of a bill id with an integer ad source, with getters and setters over the
 * public fields.
 */
package com.obdatix.ad.entity;

import java.io.Serializable;

public class BillIdEntity implements Serializable {

    public String billId;
    public int adSource;

    public int getAdSource() {
        return adSource;
    }

    public String getBillId() {
        // A null billId is read back as an empty string.
        if (billId == null) {
            return "";
        }
        return billId;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
