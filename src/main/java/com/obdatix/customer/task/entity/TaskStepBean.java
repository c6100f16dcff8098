/*
 * A task step or condition: a type, a title and its images as PhotoBean entries.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.PhotoBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskStepBean implements Serializable {
    public int type;
    public String title;
    public List<PhotoBean> imgList;
}
