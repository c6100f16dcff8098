/*
 * Holds one switch configuration as public fields with no accessors; the three APPLY_PROCESS
 * constants name values for applyProcess, though nothing here enforces them.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class TaskSwitchBean implements Serializable {

    public static final int APPLY_PROCESS_NORMAL = 1;
    public static final int APPLY_PROCESS_TO_IM = 2;
    public static final int APPLY_PROCESS_HIDE_OTHERS_CONTACT = 3;

    public int versionCode;
    public String job;
    public String platform;
    public int channel;
    public int switchConfigId;
    public int task;
    public int applyProcess;
    public int resource;
}
