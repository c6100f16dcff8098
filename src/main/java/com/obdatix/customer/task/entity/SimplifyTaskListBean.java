/*
 * Serializable money amount with a task list, without jump entries.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;
import java.util.List;

public class SimplifyTaskListBean implements Serializable {
    public double money;
    //任务列表
    public List<TaskBean> tasks;

}
