package com.obdatix.common.entity;

import com.obdatix.customer.task.entity.TicketDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * The new-user guide: whether the user is new, and the pay-rise tickets waiting for them.
 */
public class OrienteerInfoVO implements Serializable {
    public boolean newUser;
    public int count;
    public List<TicketDetailBean> ticketDetails;
}
