/*
 * One edited result: its type, the new content and the task result apply id it is tied to.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskEditCondition implements Serializable {
    public int type;
    public String content;
    public long taskResultApplyId;
}
