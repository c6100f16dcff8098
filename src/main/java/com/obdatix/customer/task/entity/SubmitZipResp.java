/*
 * Unwrapped form of that pair: the submit result data and the task list data. Both are set by the
 * constructor and read through getters, so one value carries both answers.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubmitZipResp implements Serializable {
    public SubmitResultResp submitResultResp;
    public TaskListBean taskListBean;

    public SubmitResultResp getSubmitResultResp() {
        return submitResultResp;
    }

    public TaskListBean getTaskListBean() {
        return taskListBean;
    }

    public SubmitZipResp(SubmitResultResp submitResultResp, TaskListBean taskListBean) {
        this.submitResultResp = submitResultResp;
        this.taskListBean = taskListBean;
    }
}
