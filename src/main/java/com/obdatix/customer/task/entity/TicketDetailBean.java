package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * A pay-rise ticket: increase is the percent added, moneyLimit the most it adds, and
 * ticketEndTime when it expires.
 */
public class TicketDetailBean implements Serializable {
    public int increase;
    public double moneyLimit;
    public String ticketEndTime;
}
