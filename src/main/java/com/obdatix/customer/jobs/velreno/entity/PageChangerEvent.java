/*
 * Carries a famousId and its selected state.
 */
package com.obdatix.customer.jobs.velreno.entity;

public class PageChangerEvent {
    public String famousId;
    public boolean isSelect;

    /**
     * The argument order is (isSelect, famousId), the reverse of the field order.
     */
    public PageChangerEvent(boolean isSelect,String famousId) {
        this.famousId = famousId;
        this.isSelect = isSelect;
    }
}
