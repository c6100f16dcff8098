/*
 * Holds the values of one task condition: the task id, an order count kept as text, a type and the
 * user's remark, each with its own setter.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ConditionBean implements Serializable {
    public int taskId;
    public String numOrders;
    public int type;
    public String userRemark;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setNumOrders(String numOrders) {
        this.numOrders = numOrders;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }
}
