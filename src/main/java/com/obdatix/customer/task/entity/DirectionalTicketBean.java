/*
 * Serializable holder for a ticket offer: an increase, a money limit and a task detail text.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DirectionalTicketBean implements Serializable {
    public int increase;
    public int moneyLimit;
    public String taskDetail;
}
