/*
 * One user tag; LabelActivity reads select to pre-check its row and rewrites select on save.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserTagVos implements Serializable {
    public int userTagId;
    public String name;
    public boolean select;
}
