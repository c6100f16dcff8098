/*
 * Holds one job list entry: title and short title, address, salary, company, heat, welfare text,
 * labels and ids, plus int jobLineType and applied values. It extends BaseTrace and has public
 * fields with no accessors; each int defaults to 0 when unset.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.entity.LabelStyle;

import java.io.Serializable;
import java.util.ArrayList;

public class JobEntity extends BaseTrace implements Serializable {
    public String classId;
    public String logo;
    public String title;
    public String titleSimple;
    public String addressDetail;
    public String addressBuilding;
    public String salary;
    public String companyName;
    public String jobHot;
    public String welfare;
    public ArrayList<LabelStyle> labels;

    public int jobLineType;
    public int applied;

    public String companyId;
}
