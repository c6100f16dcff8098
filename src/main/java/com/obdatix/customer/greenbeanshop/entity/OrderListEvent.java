/*
 * Event carrying an int bit mask of order flags. addOrderFlag sets bits with OR, and
 * removeOrderFlag clears them with AND NOT.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import app.eventbus.EventBus;

@Keep
public class OrderListEvent implements EventBus.EventTag {
    public int mOrderFlag;

    public OrderListEvent() {
    }

    public OrderListEvent(int orderFlag) {
        mOrderFlag = orderFlag;
    }

    public int getOrderFlag() {
        return mOrderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        mOrderFlag = orderFlag;
    }

    public void addOrderFlag(int newFlag) {
        // Example: a mask of 0b0101 with 0b0010 added becomes 0b0111. Removing 0b0100 from that
        // gives 0b0011.
        mOrderFlag = mOrderFlag | newFlag;
    }

    public void removeOrderFlag(int removeFlage) {
        mOrderFlag = mOrderFlag & ~removeFlage;
    }

    /**
     * Returns 0 for every instance, whatever flags it carries.
     */
    @Override
    public int getTag() {
        return 0;
    }
}
