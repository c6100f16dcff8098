/*
 * Describes one job entry in a brand's list: titles, tag ids and top tags, styled labels, address
 * and coordinates, salary text and logo links. The boxed Integer and Double fields are null when
 * absent, so unboxing them needs a null check.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.common.entity.LabelStyle;

import java.util.ArrayList;
import java.util.List;

public class FamousItemBean {

    public String title;//职位名称
    public String titleSimple;//职位简称
    public String companyId;
    public List<Integer> tagIds;//副业标签id
    public List<String> waistTagList;//副业标签top3
    public ArrayList<LabelStyle> labels;
    public Integer partJobId;
    public Integer jobPattern;//工作模式
    public String addressDetail;//工作地址
    public String addressBuilding;//工作地址
    public String salary_UNIT;
    public String green_BEANS;
    public String welfare;
    public String logo;
    public String salary;
    public Integer classId;
    public Integer jobDirect;

    public Double longitude;//工作地址
    public Double latitude;//工作地址

    /**
     * Held as text, apart from the numeric longitude and latitude.
     */
    public String distance;

    public String famousJobColor;
    /**
     * 职位列表图片
     */
    public String vagueLogo;
    public Integer dataSource;
}
