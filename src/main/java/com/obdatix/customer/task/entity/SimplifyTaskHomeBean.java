/*
 * Serializable task home data: a money amount, a task list and a list of jump entries.
 */
package com.obdatix.customer.task.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

public class SimplifyTaskHomeBean implements Serializable {
    public double money;
    //任务列表
    public List<TaskBean> tasks;
    //权益介绍
    public List<JumpEntity> resourceList;
}
