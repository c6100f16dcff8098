/*
 * Serializable response holding a single flag, read through isFlag.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FloatStateResp implements Serializable {
    public boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
