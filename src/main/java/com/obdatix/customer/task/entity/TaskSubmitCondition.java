/*
 * One submitted result; TaskResultView treats type 2 as an image in content and any other type as
 * text.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskSubmitCondition implements Serializable {
    public int type;
    public String content;
    public String title;
}
