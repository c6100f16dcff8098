package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * How many server messages the user has not read.
 */
public class MsgUnReadTotalBean implements Serializable {
    public int total;
}
