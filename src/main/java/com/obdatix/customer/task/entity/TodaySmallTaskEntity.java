/*
 * Today's task list with a money amount, a text and the showText flag for that text, all read
 * through getters.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TodaySmallTaskEntity implements Serializable {
    public TaskListBean todayTask;
    public double money;
    public boolean showText;
    public String text;

    public TaskListBean getTodayTask() {
        return todayTask;
    }

    public double getMoney() {
        return money;
    }

    public boolean isShowText() {
        return showText;
    }

    public String getText() {
        return text;
    }
}
