/*
 * Serializable job item with a title and a settlement method; both getters return an empty string
 * instead of null, so callers can show the text without checking.
 */
package com.obdatix.customer.homepage.bean;

import java.io.Serializable;

public class HomeJobListEntity implements Serializable {
    public String title;
    public String settlementMethod;

    public String getSettlementMethod() {
        if (settlementMethod == null){
            return "";
        }
        return settlementMethod;
    }

    public String getTitle() {
        if (title == null){
            return "";
        }
        return title;
    }

    public void setSettlementMethod(String settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
