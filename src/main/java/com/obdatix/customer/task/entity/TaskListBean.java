/*
 * A list of tasks, with isEnd marking that no more follow.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskListBean implements Serializable {
    public List<TaskBean> results;
    public boolean isEnd;
}
