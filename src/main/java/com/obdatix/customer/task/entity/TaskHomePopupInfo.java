/*
 * Holds the new-user entrance response and the directional ticket list response together so both
 * can be handled at once.
 */
package com.obdatix.customer.task.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

public class TaskHomePopupInfo {
    public BaseResponse<NewUserEntranceBean> mNewUserEntranceBaseResponse;
    public BaseResponse<List<DirectionalTicketBean>> mDirectionalTicketBaseResponse;
}
