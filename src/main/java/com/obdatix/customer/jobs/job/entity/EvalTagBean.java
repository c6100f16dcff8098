/*
 * Serializable tag with an int key, its text and a count, read through getters.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EvalTagBean implements Serializable {
    public int key;
    public String content;
    public int count;

    public int getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }
}
