/*
 * One node of the task category menu, with id, name and children of the same type, so menus nest
 * to any depth.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskMenuEntity implements Serializable {
    public int taskClassifyId;
    public String name;
    public List<TaskMenuEntity> children;

    public int getTaskClassifyId() {
        return taskClassifyId;
    }

    public String getName() {
        return name;
    }

    public List<TaskMenuEntity> getChildren() {
        return children;
    }
}
