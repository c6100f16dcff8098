/*
 * Groups four HomeTitleItemBean ranking sections as public fields, with no accessors, no @Keep and
 * no Serializable interface.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.HomeTitleItemBean;

public class ExperienceHistoryEntity {

    public HomeTitleItemBean travel; // 旅行排行，
    public HomeTitleItemBean experiences; // 打卡热度排行
    public HomeTitleItemBean workers; // 热门(兼职)排行
    public HomeTitleItemBean novels; // 作文类型
}
