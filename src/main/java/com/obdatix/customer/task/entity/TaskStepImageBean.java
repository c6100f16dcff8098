/*
 * A step image: the step title as an int, the image URL and the step's detail text.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskStepImageBean implements Serializable {
    public int stepTitle;
    public String imageUrl;
    public String stepDetail;
}
