package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * contactWay: 1 QQ, 2 WeChat, 3 QQ group, 4 WeChat official account, 5 and 6 phone.
 */
public class ContactExchangeMessage implements Serializable {
    public int contactWay;
    public String contactNo;
    public String content;
    public int switchOn;
    public String partJobApplyId;
}
