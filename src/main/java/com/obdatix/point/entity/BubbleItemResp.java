/*
 * One bubble, identified only by the taskType the page dispatches on.
 */
package com.obdatix.point.entity;

public class BubbleItemResp {
    public int taskType;

    public int getTaskType() {
        return taskType;
    }
}
