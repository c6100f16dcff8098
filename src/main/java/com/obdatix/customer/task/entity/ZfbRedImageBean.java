/*
 * One guide entry: a title and the images listed under it.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ZfbRedImageBean implements Serializable {
    public String title;
    public List<String> imgList;
}
