/*
 * Job info message extended with labels, a description and tags; @Keep stops code shrinking from
 * renaming or removing it.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.LabelStyle;
import com.quanovan.mobile.qtstim.modules.message.JobInfoMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class JobInfoEntity extends JobInfoMessage implements Serializable {
    public ArrayList<LabelStyle> labels;
    public String jobDesc;
    public List<String> tagList;
}
