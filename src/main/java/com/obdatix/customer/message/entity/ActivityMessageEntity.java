/*
 * Wraps an activity message with its type and a server send mark.
 */
package com.obdatix.customer.message.entity;

import java.io.Serializable;

public class ActivityMessageEntity implements Serializable {
    public int type;
    public ActivityMessage data;
    public int serverSendMark;
}
