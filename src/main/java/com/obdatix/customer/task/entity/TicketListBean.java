/*
 * A page of tickets with its page number and the total count across all pages.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TicketListBean implements Serializable {
    public List<TicketBean> results;
    public int pageNum;
    public int totalCount;
}
