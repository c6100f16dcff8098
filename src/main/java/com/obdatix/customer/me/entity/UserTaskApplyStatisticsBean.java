/*
 * Holds three counters (running, under audit and done) with getters; any counter never set reads
 * 0, the int default.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserTaskApplyStatisticsBean implements Serializable {
    public int runningCount;
    public int auditCount;
    public int doneCount;

    public int getRunningCount() {
        return runningCount;
    }

    public int getAuditCount() {
        return auditCount;
    }

    public int getDoneCount() {
        return doneCount;
    }
}
