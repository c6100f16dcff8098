/*
 * Holds the received-ticket response and the queried-ticket response together so both can be
 * handled in one place.
 */
package com.obdatix.customer.task.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

public class TicketMergeBean {
    public BaseResponse<List<ReceiveTicketBean>> mReceiveTicketResponse;
    public BaseResponse<List<TicketBean>> mQueryTicketResponse;
}
