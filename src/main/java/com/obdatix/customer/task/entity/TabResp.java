/*
 * A tab with its classify id and display name.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TabResp implements Serializable {
    public int foreClassifyId;
    public String name;
}
