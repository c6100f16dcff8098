/*
 * Progress of a sign task: finishCount finished out of count, read through getters.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SignTaskBean implements Serializable {
    public int finishCount;
    public int count;

    public int getFinishCount() {
        return finishCount;
    }

    public int getCount() {
        return count;
    }
}
