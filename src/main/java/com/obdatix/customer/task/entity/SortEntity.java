/*
 * A named sort option: name is the text shown and key identifies the option. Both are set by the
 * constructor, and only getters are given.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SortEntity implements Serializable {
    public String name;
    public int key;

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public SortEntity(String name, int key) {
        this.name = name;
        this.key = key;
    }
}
