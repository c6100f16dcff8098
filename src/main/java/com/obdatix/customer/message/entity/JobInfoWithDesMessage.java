/*
 * Job info message with a description, labels, tags and an apply status, plus a nested jobList of
 * the same type, so one message can hold several jobs.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.LabelStyle;
import com.quanovan.mobile.qtstim.modules.message.JobInfoMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class JobInfoWithDesMessage extends JobInfoMessage implements Serializable {
    public String jobDesc;
    public ArrayList<LabelStyle> labels;
    public List<String> tagList;
    public int applyStatus;
    public List<JobInfoWithDesMessage> jobList;
}
