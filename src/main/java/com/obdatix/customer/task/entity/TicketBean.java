/*
 * One ticket in a list: id, name, type and tag, multiple and money amounts as text, and end time.
 * It also holds whether it is available or used, a failure reason, and the task id.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TicketBean implements Serializable {
    public int ticketDetailId;
    public String ticketName;
    public int ticketType;//券类型
    public String ticketTag;
    public String multiple;
    public String maxMoney;
    public String money;
    public String endTime;
    public boolean available;
    public boolean useStatus;
    public String failReason;
    public long taskId;
}
