/*
 * Holds one list of message beans; the field starts as null until it is filled.
 */
package com.obdatix.customer.message.entity;

import java.io.Serializable;
import java.util.List;

public class MessageNewBean implements Serializable {
    public List<MessageBean> list;
}
