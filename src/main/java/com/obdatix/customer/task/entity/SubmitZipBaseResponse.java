/*
 * Holds two backend responses together: a submit result and a task list.
 */
package com.obdatix.customer.task.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

public class SubmitZipBaseResponse {
    public BaseResponse<SubmitResultResp> mSubmitResultBaseResponse;
    public BaseResponse<TaskListBean> mTaskListBeanBaseResponse;
}
