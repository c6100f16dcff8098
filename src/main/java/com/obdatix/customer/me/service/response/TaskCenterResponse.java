/*
 * Response body that carries the daily task list. @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.obdatix.customer.me.service.response;

import androidx.annotation.Keep;

import com.obdatix.customer.me.entity.TaskEntity;

import java.util.List;

@Keep
public class TaskCenterResponse {
    public List<TaskEntity> everyDayTask;
}
