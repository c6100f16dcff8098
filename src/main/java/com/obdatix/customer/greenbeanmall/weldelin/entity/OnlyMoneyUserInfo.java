package com.obdatix.customer.greenbeanmall.weldelin.entity;

/**
 * money starts as an empty string, not null, until it is assigned.
 */
public class OnlyMoneyUserInfo {
    /**
     * background users gain red envelopes
     */
    public String money = "";
}
